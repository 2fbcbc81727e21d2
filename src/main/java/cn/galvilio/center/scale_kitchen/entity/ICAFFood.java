/*
 * Holds one food's nutrition values for a base amount (quantity), along with display and
 * bookkeeping fields. Objects are filled through setters or one of three constructors. The first
 * copies from an ICAFRecentFood, the second copies another ICAFFood, and the third copies a food
 * and rescales every nutrient from quantity to a given gram weight. getStrPerKcalContain builds a
 * calorie label from the stored amounts, either per serving or per base quantity. Several fields
 * and the label getter carry fastjson serialize=false so they are left out of JSON output, while
 * toString prints every field.
 */
package cn.galvilio.center.scale_kitchen.entity;

import android.text.TextUtils;

import app.annotations.Alias;
import app.annotations.Hidden;

import app.report2.UnitFormatter;

import cn.galvilio.ui.utils.StringResourceUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * < 食物实体类
 */
@Alias("Food")
public class ICAFFood implements Serializable {

    private int data_id;
    /**
     * fastjson leaves this out when serializing. The ICAFRecentFood and plain copy constructors
     * carry it over, but the scaling constructor does not, so a scaled food has uid 0.
     */
    @JSONField(serialize = false)
    private int uid;
    private String food_id;
    private String cid;
    private String name;
    /**
     * Passed to UnitFormatter.getWeightUnitName when getStrPerKcalContain prints quantity_by_unit.
     * It picks the unit word that follows that text.
     */
    private int unit;
    /**
     * The base amount that all nutrient values refer to. The scaling constructor and the serving
     * branch of getStrPerKcalContain divide by it, and because the arithmetic is in double, a zero
     * gives infinite or NaN results instead of an exception.
     */
    private double quantity;
    /**
     * When non-empty, getStrPerKcalContain prints this text as given in place of the formatted
     * quantity.
     */
    private String quantity_by_unit;
    /**
     * A non-empty value switches getStrPerKcalContain to a one-serving label whose calories come
     * from serving_weight_grams.
     */
    private String serving_unit; //如：一碗
    /**
     * The weight of one serving_unit. It is multiplied by kcal per quantity to get the calories of
     * a single serving.
     */
    private double serving_weight_grams;
    /**
     * Calories for the base quantity. The scaling constructor replaces it with the calories for
     * weight_g.
     */
    private double kcal;
    private double protein;
    private double fat;
    private double carbohydrates;
    private double dietary_fiber; //膳食纤维
    private double VA; //维生素A
    private double carotene; //胡萝卜素
    private double retinol; //视黄醇
    private double VB1; //维生素B1
    private double VB2; //维生素B2
    private double niacin; //烟酸
    private double VC; //维生素C
    private double VE; //维生素E
    private double cholesterol; //胆固醇
    private double K;
    private double Na;
    private double Ca;
    private double Mg;
    private double Fe;
    private double Mn;
    private double Zn;
    private double Cu;
    private double P;
    private double Se;
    private String language;
    private int type;
    private String photo;
    private double sugar;
    private int food_source; //食物来源
    private int is_user_collection;

    @Hidden
    private double weight_g;
    @Hidden
    private String weight;
    @Hidden
    private long time;

    @JSONField(serialize = false)
    private int created_time;
    @JSONField(serialize = false)
    private double carbon_water;
    @JSONField(serialize = false)
    private int is_deleted;
    @Hidden
    private String device_id;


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

    public int getCreated_time() {
        return created_time;
    }

    public double getCu() {
        return Cu;
    }

    public int getData_id() {
        return data_id;
    }

    public String getDevice_id() {
        return device_id;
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

    @JSONField(serialize = false)
    public String getStrPerKcalContain() {
        // "#.#" prints at most one decimal and drops a trailing zero, so 100.0 prints as "100" and
        // 78.26 as "78.3".
        NumberFormat df = new DecimalFormat("#.#");
        if (!TextUtils.isEmpty(serving_unit)) {
            // Serving calories are kcal / quantity * serving_weight_grams. For example, kcal 300
            // per quantity 100 with serving_weight_grams 250 gives 3.0 * 250 = 750, so the label
            // reads "1 碗 / 750" followed by the string resource.
            return String.format("1 %s", serving_unit) + " / " + df.format((kcal / quantity) * serving_weight_grams) + StringResourceUtils.getString(2131822307);
        }
        // Reached only when serving_unit is empty. The amount part comes from quantity_by_unit if
        // present, otherwise from the formatted quantity.
        StringBuilder stringBuilder = new StringBuilder();
        //100克/300
        if (!TextUtils.isEmpty(quantity_by_unit)) {
            // quantity_by_unit is appended as given, without the decimal format, and then followed
            // by the unit word for unit.
            stringBuilder.append(quantity_by_unit).append(UnitFormatter.getWeightUnitName(unit));
        } else {
            // For example, quantity 100 prints as "100" followed by a string resource that differs
            // from the one used after the calories.
            stringBuilder.append(df.format(quantity)).append(StringResourceUtils.getString(2131822306));
        }
        // kcal is printed as stored, without any division. With kcal 52 and quantity 100, the
        // label reads "100<resource> / 52<resource>".
        stringBuilder.append(" / ").append(df.format(kcal)).append(StringResourceUtils.getString(2131822307));
        return stringBuilder.toString();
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

    public String getWeight() {
        return weight;
    }

    public double getWeight_g() {
        return weight_g;
    }

    public double getZn() {
        return Zn;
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

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public void setCu(double cu) {
        Cu = cu;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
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

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeight_g(double weight_g) {
        this.weight_g = weight_g;
    }

    public void setZn(double zn) {
        Zn = zn;
    }

    @Override
    public String toString() {
        return "ICAFFood{" +
                "weight='" + weight + '\'' +
                ", device_id='" + device_id + '\'' +
                ", weight_g=" + weight_g +
                ", time=" + time +
                ", data_id=" + data_id +
                ", uid=" + uid +
                ", is_deleted=" + is_deleted +
                ", created_time=" + created_time +
                ", carbon_water=" + carbon_water +
                ", food_id='" + food_id + '\'' +
                ", cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", language='" + language + '\'' +
                ", unit=" + unit +
                ", quantity=" + quantity +
                ", quantity_by_unit=" + quantity_by_unit +
                ", serving_unit=" + serving_unit +
                ", serving_weight_grams=" + serving_weight_grams +
                ", kcal=" + kcal +
                ", protein=" + protein +
                ", fat=" + fat +
                ", carbohydrates=" + carbohydrates +
                ", dietary_fiber=" + dietary_fiber +
                ", VA=" + VA +
                ", carotene=" + carotene +
                ", retinol=" + retinol +
                ", VB1=" + VB1 +
                ", VB2=" + VB2 +
                ", niacin=" + niacin +
                ", VC=" + VC +
                ", VE=" + VE +
                ", cholesterol=" + cholesterol +
                ", K=" + K +
                ", Na=" + Na +
                ", Ca=" + Ca +
                ", Mg=" + Mg +
                ", Fe=" + Fe +
                ", Mn=" + Mn +
                ", Zn=" + Zn +
                ", Cu=" + Cu +
                ", P=" + P +
                ", Se=" + Se +
                ", type=" + type +
                ", photo='" + photo + '\'' +
                ", sugar=" + sugar +
                ", food_source=" + food_source +
                ", is_user_collection=" + is_user_collection +
                '}';
    }

    /**
     * Leaves numbers at 0 and strings null. Values are expected to arrive through the setters.
     */
    public ICAFFood() {
    }

    /**
     * 复制ICAFRecentFood
     *
     * @param recent
     */
    public ICAFFood(ICAFRecentFood recent) {
        // data_id is taken from getData_id_food of the recent entry. weight_g, weight,
        // created_time and device_id are not copied and keep their defaults.
        this.data_id = recent.getData_id_food();
        this.food_id = recent.getFood_id();
        this.cid = recent.getCid();
        this.name = recent.getName();
        this.uid = recent.getUid();
        this.unit = recent.getUnit();
        this.quantity = recent.getQuantity();
        this.quantity_by_unit = recent.getQuantity_by_unit();
        this.serving_unit = recent.getServing_unit();
        this.serving_weight_grams = recent.getServing_weight_grams();
        this.kcal = recent.getKcal();
        this.protein = recent.getProtein();
        this.fat = recent.getFat();
        this.carbon_water = recent.getCarbon_water();
        this.carbohydrates = recent.getCarbohydrates();
        this.dietary_fiber = recent.getDietary_fiber();
        this.VA = recent.getVA();
        this.carotene = recent.getCarotene();
        this.retinol = recent.getRetinol();
        this.VB1 = recent.getVB1();
        this.VB2 = recent.getVB2();
        this.niacin = recent.getNiacin();
        this.VC = recent.getVC();
        this.VE = recent.getVE();
        this.cholesterol = recent.getCholesterol();
        this.K = recent.getK();
        this.Na = recent.getNa();
        this.Ca = recent.getCa();
        this.Mg = recent.getMg();
        this.Fe = recent.getFe();
        this.Mn = recent.getMn();
        this.Zn = recent.getZn();
        this.Cu = recent.getCu();
        this.P = recent.getP();
        this.Se = recent.getSe();
        this.is_deleted = recent.getIs_deleted();
        // The source's time is kept as is; unlike the scaling constructor, no new timestamp is
        // taken.
        this.time = recent.getTime();
        this.language = recent.getLanguage();
        this.type = recent.getType();
        this.photo = recent.getPhoto();
        this.sugar = recent.getSugar();
        this.food_source = recent.getFood_source();
        this.is_user_collection = recent.getIs_user_collection();
    }

    /**
     * 复制对象
     *
     * @param food
     */
    public ICAFFood(ICAFFood food) {
        // Copies field by field. Every field is a primitive or a String, so the copy shares no
        // mutable state with food. weight_g, weight, created_time and device_id are not copied.
        this.data_id = food.getData_id();
        this.food_id = food.getFood_id();
        this.cid = food.getCid();
        this.name = food.getName();
        this.uid = food.getUid();
        this.unit = food.getUnit();
        this.quantity = food.getQuantity();
        this.quantity_by_unit = food.getQuantity_by_unit();
        this.serving_unit = food.getServing_unit();
        this.serving_weight_grams = food.getServing_weight_grams();
        this.kcal = food.getKcal();
        this.protein = food.getProtein();
        this.fat = food.getFat();
        this.carbon_water = food.getCarbon_water();
        this.carbohydrates = food.getCarbohydrates();
        this.dietary_fiber = food.getDietary_fiber();
        this.VA = food.getVA();
        this.carotene = food.getCarotene();
        this.retinol = food.getRetinol();
        this.VB1 = food.getVB1();
        this.VB2 = food.getVB2();
        this.niacin = food.getNiacin();
        this.VC = food.getVC();
        this.VE = food.getVE();
        this.cholesterol = food.getCholesterol();
        this.K = food.getK();
        this.Na = food.getNa();
        this.Ca = food.getCa();
        this.Mg = food.getMg();
        this.Fe = food.getFe();
        this.Mn = food.getMn();
        this.Zn = food.getZn();
        this.Cu = food.getCu();
        this.P = food.getP();
        this.Se = food.getSe();
        this.is_deleted = food.getIs_deleted();
        this.time = food.getTime();
        this.language = food.getLanguage();
        this.type = food.getType();
        this.photo = food.getPhoto();
        this.sugar = food.getSugar();
        this.food_source = food.getFood_source();
        this.is_user_collection = food.getIs_user_collection();
    }

    /**
     * 根据quantity和设置的weightg，按比例获取食物详情
     *
     * @param food
     * @param weightg
     * @param weight
     */
    public ICAFFood(ICAFFood food, double weightg, String weight) {
        // Identity and display fields are copied unchanged, including quantity. The result
        // therefore keeps the source's base amount while its nutrient values describe weightg.
        // uid, carbon_water, is_deleted, created_time and device_id are not carried over.
        this.data_id = food.getData_id();
        this.food_id = food.getFood_id();
        this.cid = food.getCid();
        this.language = food.getLanguage();
        this.name = food.getName();
        this.unit = food.getUnit();
        this.quantity = food.getQuantity();
        this.quantity_by_unit = food.getQuantity_by_unit();
        this.serving_unit = food.getServing_unit();
        this.serving_weight_grams = food.getServing_weight_grams();
        this.weight_g = weightg;
        // Stamps the moment of scaling in whole seconds; integer division drops the milliseconds.
        this.time = System.currentTimeMillis() / 1000;

        this.weight = weight;

        // Each nutrient is multiplied by weightg and then divided by quantity. For example, kcal
        // 52 per quantity 100 with weightg 150 becomes 52 * 150 / 100 = 78. A quantity of 0
        // produces infinite or NaN values rather than throwing.
        this.kcal = food.getKcal() * weightg / food.getQuantity();
        this.protein = food.getProtein() * weightg / food.getQuantity();
        this.fat = food.getFat() * weightg / food.getQuantity();
        this.carbohydrates = food.getCarbohydrates() * weightg / food.getQuantity();
        this.dietary_fiber = food.getDietary_fiber() * weightg / food.getQuantity();
        this.VA = food.getVA() * weightg / food.getQuantity();
        this.carotene = food.getCarotene() * weightg / food.getQuantity();
        this.retinol = food.getRetinol() * weightg / food.getQuantity();
        this.VB1 = food.getVB1() * weightg / food.getQuantity();
        this.VB2 = food.getVB2() * weightg / food.getQuantity();
        this.niacin = food.getNiacin() * weightg / food.getQuantity();
        this.VC = food.getVC() * weightg / food.getQuantity();
        this.VE = food.getVE() * weightg / food.getQuantity();
        this.cholesterol = food.getCholesterol() * weightg / food.getQuantity();
        this.K = food.getK() * weightg / food.getQuantity();
        this.Na = food.getNa() * weightg / food.getQuantity();
        this.Ca = food.getCa() * weightg / food.getQuantity();
        this.Mg = food.getMg() * weightg / food.getQuantity();
        this.Fe = food.getFe() * weightg / food.getQuantity();
        this.Mn = food.getMn() * weightg / food.getQuantity();
        this.Zn = food.getZn() * weightg / food.getQuantity();
        this.Cu = food.getCu() * weightg / food.getQuantity();
        this.P = food.getP() * weightg / food.getQuantity();
        this.Se = food.getSe() * weightg / food.getQuantity();

        // type, photo, food_source and is_user_collection are labels and are copied without
        // scaling. sugar is scaled in the same way as the other nutrients.
        this.type = food.getType();
        this.photo = food.getPhoto();
        this.sugar = food.getSugar() * weightg / food.getQuantity();
        this.food_source = food.getFood_source();
        this.is_user_collection = food.getIs_user_collection();

    }

}
