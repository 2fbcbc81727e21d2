/*
 * Lists the nutrients the kitchen-scale code handles, pairing each with a field-name string and an
 * array index. The five macronutrients use indexes 1 to 5, and the vitamins, cholesterol and
 * minerals run from 7 to 25. No constant uses index 0 or 6.
 */
package cn.galvilio.ui.utils.scale_kitchen;

public enum ENutritionField {

    /**
     * 营养素字典
     */
    KCAL("kcal",1),                 // 热量
    CARBON_WATER("carbohydrates",4),// 碳水化合物
    FAT("fat",3),                   // 脂肪
    PROTEIN("protein",2),           // 蛋白质
    DIETARY_FIBER("dietary_fiber",5),//膳食纤维

    /**
     * Index 6 is skipped between dietary fibre (5) and vitamin A (7).
     */
    VA("VA", 7),                              // A
    CAROTENE("carotene", 8),                  // 胡萝卜素
    RETINOL("retinol", 9),                    //视黄醇
    VB1("VB1", 10),                            // B1
    VB2("VB2", 11),                            // B2
    NIACIN("niacin", 12),                       // 烟酸
    VC("VC", 13),                              // C
    VE("VE", 14),                              //E

    CHOLESTEROL("cholesterol", 15),                      //胆固醇


    /**
     * Mineral keys use chemical symbols as their field names, not full words.
     */
    POTASSIUM("K", 16),                       //钾
    SODIUM("Na", 17),                         //钠
    CALCIUM("Ca", 18),                        //钙
    MAGNESIUM("Mg", 19),                      //镁
    IRON("Fe", 20),                           //铁
    MANGANESE("Mn", 21),                      //锰
    ZINC("Zn", 22),                           //锌
    COPPER("Cu", 23),                         //铜
    PHOSPHORUS("P", 24),                      //磷
    SELENIUM("Se", 25);                       //硒


    ENutritionField(String fieldName, int arrayIndex) {
        this.fieldName = fieldName;
        this.arrayIndex = arrayIndex;
    }

    /**
     * arrayIndex is not the ordinal. PROTEIN has ordinal 3 but arrayIndex 2, so index by the
     * field, never by ordinal().
     */
    public final String fieldName;
    public final int arrayIndex;
}
