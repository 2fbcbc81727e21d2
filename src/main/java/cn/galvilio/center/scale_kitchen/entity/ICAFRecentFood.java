/*
 * Holds one recently used food entry as a serializable record: a food's identifiers, serving
 * details and nutrient amounts, plus bookkeeping fields such as a deletion flag, a timestamp and a
 * use count. Instances are built either empty, through the no-argument constructor and then filled
 * by the plain setters, or in one step from an ICAFFood. The copying constructor copies the food's
 * fields, stamps the current time, and then scales the nutrient amounts by the ratio of the copied
 * quantity to the food's getWeight_g(). Getters and setters read or write one field each, with no
 * checks or derived values.
 */
package cn.galvilio.center.scale_kitchen.entity;

import app.annotations.Alias;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing fields changes the default serialized
 * version, and instances serialized before such a change will not read back.
 */
@Alias("ICAFRecentFood")
public class ICAFRecentFood implements Serializable {

    @PrimaryKey
    @Route2(value = "_id")
    private Long dbId ;

    @Route2(value = "data_id")
    @Stable
    private String data_id ;
    /**
     * Receives food.getData_id() in the copying constructor, so the food's id is stored here as an
     * int while data_id stays a separate String field.
     */
    private int data_id_food ;
    private String food_id ;
    private String cid ;
    private String name ;
    private int uid ;
    private int unit ;
    /**
     * Numerator of the scaling factor in the copying constructor; it is copied from the food
     * before the factor is computed, and the ratio against getWeight_g() only gives a proportion
     * when both are in the same measure.
     */
    private double quantity ;
    private String quantity_by_unit ;
    private String serving_unit ;
    /**
     * Copied from the food but never scaled, unlike the nutrient amounts from kcal through Se.
     */
    private double serving_weight_grams ;
    /**
     * From here through Se, each amount is multiplied by quantity / weight in the copying
     * constructor when the food's weight is positive, so a recent entry holds amounts for the
     * recorded quantity rather than for the food's reference weight.
     */
    private double kcal ;
    private double protein ;
    private double fat ;
    private double carbon_water ;
    private double carbohydrates ;
    private double dietary_fiber ;
    private double VA ;
    private double carotene ;
    private double retinol ;
    private double VB1 ;
    private double VB2 ;
    private double niacin ;
    private double VC ;
    private double VE ;
    private double cholesterol ;
    private double K ;
    private double Na ;
    private double Ca ;
    private double Mg ;
    private double Fe ;
    private double Mn ;
    private double Zn ;
    private double Cu ;
    private double P ;
    private double Se ;
    private double sugar ;

    /**
     * An int flag copied as is from the food; no range is enforced by this class.
     */
    private int is_deleted ;
    /**
     * Whole seconds when set by the copying constructor, because it divides the millisecond clock
     * by 1000 with integer division; setTime stores whatever value it is given.
     */
    private long time ;
    private String language ;
    private int type ;
    private String photo ;
    private int food_source ;
    /**
     * account_id and use_count are never set by the copying constructor, so they start as null and
     * 0 until their setters are called.
     */
    private String account_id ;
    private int is_user_collection ;
    private int use_count ;

    /**
     * Needed because declaring the copying constructor removes Java's implicit no-argument one; it
     * leaves every reference null and every number zero.
     */
    public ICAFRecentFood() {
    }

    /**
     * The setters for capitalised fields such as Ca assign the field without this., because the
     * lower-case parameter name differs from the field name only in case.
     */
    public String getAccount_id() {
        return account_id;
    }

    public double getCa() {
        return Ca;
    }

    public double getCarbohydrates() {
        return carbohydrates;
    }

    public double getCarbon_water() {
        return carbon_water;
    }

    public double getCarotene() {
        return carotene;
    }

    public double getCholesterol() {
        return cholesterol;
    }

    public String getCid() {
        return cid;
    }

    public double getCu() {
        return Cu;
    }

    public String getData_id() {
        return data_id;
    }

    public int getData_id_food() {
        return data_id_food;
    }

    public Long getDbId() {
        return dbId;
    }

    public double getDietary_fiber() {
        return dietary_fiber;
    }

    public double getFat() {
        return fat;
    }

    public double getFe() {
        return Fe;
    }

    public String getFood_id() {
        return food_id;
    }

    public int getFood_source() {
        return food_source;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public int getIs_user_collection() {
        return is_user_collection;
    }

    public double getK() {
        return K;
    }

    public double getKcal() {
        return kcal;
    }

    public String getLanguage() {
        return language;
    }

    public double getMg() {
        return Mg;
    }

    public double getMn() {
        return Mn;
    }

    public double getNa() {
        return Na;
    }

    public String getName() {
        return name;
    }

    public double getNiacin() {
        return niacin;
    }

    public double getP() {
        return P;
    }

    public String getPhoto() {
        return photo;
    }

    public double getProtein() {
        return protein;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getQuantity_by_unit() {
        return quantity_by_unit;
    }

    public double getRetinol() {
        return retinol;
    }

    public double getSe() {
        return Se;
    }

    public String getServing_unit() {
        return serving_unit;
    }

    public double getServing_weight_grams() {
        return serving_weight_grams;
    }

    public double getSugar() {
        return sugar;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getUnit() {
        return unit;
    }

    public int getUse_count() {
        return use_count;
    }

    public double getVA() {
        return VA;
    }

    public double getVB1() {
        return VB1;
    }

    public double getVB2() {
        return VB2;
    }

    public double getVC() {
        return VC;
    }

    public double getVE() {
        return VE;
    }

    public double getZn() {
        return Zn;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setCa(double ca) {
        Ca = ca;
    }

    public void setCarbohydrates(double carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public void setCarbon_water(double carbon_water) {
        this.carbon_water = carbon_water;
    }

    public void setCarotene(double carotene) {
        this.carotene = carotene;
    }

    public void setCholesterol(double cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCu(double cu) {
        Cu = cu;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setData_id_food(int data_id_food) {
        this.data_id_food = data_id_food;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setDietary_fiber(double dietary_fiber) {
        this.dietary_fiber = dietary_fiber;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFe(double fe) {
        Fe = fe;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setFood_source(int food_source) {
        this.food_source = food_source;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_user_collection(int is_user_collection) {
        this.is_user_collection = is_user_collection;
    }

    public void setK(double k) {
        K = k;
    }

    public void setKcal(double kcal) {
        this.kcal = kcal;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMg(double mg) {
        Mg = mg;
    }

    public void setMn(double mn) {
        Mn = mn;
    }

    public void setNa(double na) {
        Na = na;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNiacin(double niacin) {
        this.niacin = niacin;
    }

    public void setP(double p) {
        P = p;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setQuantity_by_unit(String quantity_by_unit) {
        this.quantity_by_unit = quantity_by_unit;
    }

    public void setRetinol(double retinol) {
        this.retinol = retinol;
    }

    public void setSe(double se) {
        Se = se;
    }

    public void setServing_unit(String serving_unit) {
        this.serving_unit = serving_unit;
    }

    public void setServing_weight_grams(double serving_weight_grams) {
        this.serving_weight_grams = serving_weight_grams;
    }

    public void setSugar(double sugar) {
        this.sugar = sugar;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    public void setVA(double va) {
        VA = va;
    }

    public void setVB1(double vb1) {
        VB1 = vb1;
    }

    public void setVB2(double vb2) {
        VB2 = vb2;
    }

    public void setVC(double vc) {
        VC = vc;
    }

    public void setVE(double ve) {
        VE = ve;
    }

    public void setZn(double zn) {
        Zn = zn;
    }
    /**
     * The food must be non-null; otherwise the first getter call throws a NullPointerException
     * before any field is set. The order of steps matters: quantity has to be copied before the
     * scaling block reads this.quantity, and the nutrient fields have to be copied before they are
     * multiplied.
     */
    public ICAFRecentFood(ICAFFood food ){
        data_id_food = food.getData_id() ;
        food_id = food.getFood_id() ;
        cid = food.getCid() ;
        name = food.getName() ;
        uid = food.getUid() ;
        unit = food.getUnit() ;
        quantity = food.getQuantity() ;
        quantity_by_unit = food.getQuantity_by_unit() ;
        serving_unit = food.getServing_unit() ;
        serving_weight_grams = food.getServing_weight_grams() ;
        kcal = food.getKcal() ;
        protein = food.getProtein() ;
        fat = food.getFat() ;
        carbon_water = food.getCarbon_water() ;
        carbohydrates = food.getCarbohydrates() ;
        dietary_fiber = food.getDietary_fiber() ;
        VA = food.getVA() ;
        carotene = food.getCarotene() ;
        retinol = food.getRetinol() ;
        VB1 = food.getVB1() ;
        VB2 = food.getVB2() ;
        niacin = food.getNiacin() ;
        VC = food.getVC() ;
        VE = food.getVE() ;
        cholesterol = food.getCholesterol() ;
        K = food.getK() ;
        Na = food.getNa() ;
        Ca = food.getCa() ;
        Mg = food.getMg() ;
        Fe = food.getFe() ;
        Mn = food.getMn() ;
        Zn = food.getZn() ;
        Cu = food.getCu() ;
        P = food.getP() ;
        Se = food.getSe() ;
        is_deleted = food.getIs_deleted() ;
        // seconds since epoch
        time = System.currentTimeMillis() /1000;
        language = food.getLanguage() ;
        type = food.getType() ;
        photo = food.getPhoto() ;
        food_source = food.getFood_source() ;
        is_user_collection = food.getIs_user_collection() ;
        // Read once, after all fields are copied; a weight of zero, a negative weight or NaN fails
        // the check below, so the food's amounts are kept unscaled and no division by zero
        // happens.
        double weight_g = food.getWeight_g();
        // scale the nutrient values from the food's reference weight to the recorded quantity
        if (weight_g > 0){
            // Example: with quantity 150 and weight 100, m = 1.5, so kcal 200 becomes 300 and
            // protein 10 becomes 15; a quantity of 0 turns every scaled amount into 0.
            double m = this.quantity / weight_g ;
            this.kcal *= m ;
            this.protein *= m ;
            this.fat *= m ;
            this.carbon_water *= m ;
            this.carbohydrates *= m ;
            this.dietary_fiber *= m ;
            this.VA *= m ;
            this.carotene *= m ;
            this.retinol *= m ;
            this.VB1 *= m ;
            this.VB2 *= m ;
            this.niacin *= m ;
            this.VC *= m ;
            this.VE *= m ;
            this.cholesterol *= m ;
            this.K *= m ;
            this.Na *= m ;
            this.Ca *= m ;
            this.Mg *= m ;
            this.Fe *= m ;
            this.Mn *= m ;
            this.Zn *= m ;
            this.Cu *= m ;
            this.P *= m ;
            this.Se *= m ;
        }
    }
}
