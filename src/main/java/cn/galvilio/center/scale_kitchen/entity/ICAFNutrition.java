/*
 * Holds one food's values together with the weight a user entered, as a plain bean with a getter
 * and setter for each field. Instances are filled either through the setters, as a bean tool such
 * as fastjson does, or through the constructor that takes an ICAFFood and the user's weight. That
 * constructor copies the food's identity fields and every double field except weight_g unchanged
 * from the food, takes the weight from the caller and stamps the current time in seconds. No value
 * is scaled by the weight here. record_id is kept out of fastjson output and out of toString.
 */
package cn.galvilio.center.scale_kitchen.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ICAFNutrition implements Serializable {

    /**
     * weight holds the weight as text, exactly as passed to the constructor, next to the numeric
     * weight_g. device_id and record_id are never set by the constructor, only through their
     * setters.
     */
    private String cid, food_id, language, weight, name, device_id;
    /**
     * The constructor copies these one-to-one from ICAFFood, except weight_g, which the caller
     * supplies. No field is derived from another, so changing weight_g through its setter leaves
     * kcal and every other value as they were.
     */
    private double weight_g, quantity, kcal, protein, fat, carbohydrates, dietary_fiber,
            VA, carotene, retinol, VB1, VB2, niacin, VC, VE, cholesterol,
            K, Na, Ca, Mg, Fe, Mn, Zn, Cu, P, Se;
    /**
     * Copied from the food as an int code; this class gives it no meaning and does no conversion
     * with it.
     */
    private int unit;
    /**
     * Seconds since the epoch when set by the constructor; setTime stores whatever value the
     * caller passes, with no conversion.
     */
    private long time;

    /**
     * No-argument constructor, so bean tools such as fastjson can create an instance and then fill
     * it through the setters; numbers start at zero and strings at null.
     */
    public ICAFNutrition() {
    }

    public double getCa() {
        return Ca;
    }

    public double getCarbohydrates() {
        return carbohydrates;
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

    public double getProtein() {
        return protein;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * The annotation excludes this field from fastjson serialization, so Java code can set and
     * read it but it does not appear in JSON output.
     */
    @JSONField(serialize = false) private String record_id;

    public String getRecord_id() {
        return record_id;
    }

    public double getRetinol() {
        return retinol;
    }

    public double getSe() {
        return Se;
    }

    public long getTime() {
        return time;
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

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setRetinol(double retinol) {
        this.retinol = retinol;
    }

    public void setSe(double se) {
        Se = se;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setVA(double VA) {
        this.VA = VA;
    }

    public void setVB1(double VB1) {
        this.VB1 = VB1;
    }

    public void setVB2(double VB2) {
        this.VB2 = VB2;
    }

    public void setVC(double VC) {
        this.VC = VC;
    }

    public void setVE(double VE) {
        this.VE = VE;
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

    /**
     * Prints every field except record_id. Strings are wrapped in single quotes even when null, so
     * a null name prints as 'null' and looks the same as the text null.
     */
    @Override
    public String toString() {
        return "ICAFNutrition{" +
                "cid='" + cid + '\'' +
                ", food_id='" + food_id + '\'' +
                ", language='" + language + '\'' +
                ", weight='" + weight + '\'' +
                ", name='" + name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", weight_g=" + weight_g +
                ", quantity=" + quantity +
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
                ", unit=" + unit +
                ", time=" + time +
                '}';
    }

    /**
     * Builds an entry from a food and the user's weighing: identity fields and values come from
     * icafFood, weight_g and weight from the arguments, and time from the clock. icafFood must not
     * be null, because its getters are called at once. For example, a food with kcal 52 and
     * quantity 100, passed with user_weight_g 150, yields kcal 52, quantity 100 and weight_g 150.
     * The time is truncated by integer division, so 1700000000999 ms becomes 1700000000.
     */
    public ICAFNutrition(ICAFFood icafFood, double user_weight_g, String user_weight) {

        this.food_id = icafFood.getFood_id();
        this.cid = icafFood.getCid();
        this.language = icafFood.getLanguage();
        this.name = icafFood.getName();
        this.unit = icafFood.getUnit();
        this.quantity = icafFood.getQuantity();
        // Taken from the caller, not the food; this is the only double field that does not come
        // from icafFood.
        this.weight_g = user_weight_g;
        // seconds since epoch
        this.time = System.currentTimeMillis() / 1000L;
        // Stored as given; it is not parsed or checked against weight_g.
        this.weight = user_weight;
        // From here on, each value is copied unchanged from the food, in the same order as the
        // field declarations.
        this.kcal = icafFood.getKcal();
        this.protein = icafFood.getProtein();
        this.fat = icafFood.getFat();
        this.carbohydrates = icafFood.getCarbohydrates();
        this.dietary_fiber = icafFood.getDietary_fiber();
        this.VA = icafFood.getVA();
        this.carotene = icafFood.getCarotene();
        this.retinol = icafFood.getRetinol();
        this.VB1 = icafFood.getVB1();
        this.VB2 = icafFood.getVB2();
        this.niacin = icafFood.getNiacin();
        this.VC = icafFood.getVC();
        this.VE = icafFood.getVE();
        this.cholesterol = icafFood.getCholesterol();
        this.K = icafFood.getK();
        this.Na = icafFood.getNa();
        this.Ca = icafFood.getCa();
        this.Mg = icafFood.getMg();
        this.Fe = icafFood.getFe();
        this.Mn = icafFood.getMn();
        this.Zn = icafFood.getZn();
        this.Cu = icafFood.getCu();
        this.P = icafFood.getP();
        this.Se = icafFood.getSe();

    }
}
