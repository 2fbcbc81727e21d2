/*
 * Collects the nutrient amounts, name, photo and unit data of a user-defined food for a POST to
 * the kitchen module's create_custom_food endpoint. A caller builds it with the no-arg
 * constructor, which fixes the endpoint fields, then fills each value through its setter. The
 * getters return the fields unchanged, and the class does no computation or validation.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkFoodCustomCreateRequest extends ICAFBaseNetworkRequest {
    /**
     * Mineral and vitamin amounts, named by their short labels as they stand. A field whose setter
     * is never called reads back as 0.0, exactly like one set to zero.
     */
    private double Ca;
    private double Cu;
    private double Fe;
    private double K;
    private double Mg;
    private double Mn;
    private double Na;
    private double P;
    private double Se;
    private double VA;
    private double VB1;
    private double VB2;
    private double VC;
    private double VE;
    private double Zn;
    /**
     * The general nutrient amounts, including carbohydrates and carbon_water, are kept as separate
     * doubles. Setting one does not change the other.
     */
    private double carbohydrates;
    private double carbon_water;
    private double carotene;
    private double cholesterol;
    private double dietary_fiber;
    /**
     * energy_by_unit is a double and energy_unit a separate int. Neither is derived from the other
     * or from any other field here.
     */
    private double energy_by_unit;
    private int energy_unit;
    private double fat;
    /**
     * name and photo are Strings that stay null unless set. Nothing here checks that a name was
     * given before sending.
     */
    private String name;
    private double niacin;
    private String photo;
    private double protein;
    /**
     * quantity_by_unit is held as a String while unit is an int. Both are stored exactly as
     * passed.
     */
    private String quantity_by_unit;
    private double retinol;
    private int unit;

    /**
     * Sets only the inherited endpoint fields. Every nutrient starts at 0.0, the ints at 0 and the
     * Strings at null.
     */
    public ICAFNetworkFoodCustomCreateRequest() {
        this.apiName = "CreateCustomFood";
        this.apiUrl = "/api/food/create_custom_food";
        this.apiMethod = "POST";
        this.module = "Kitchen";
    }

    /**
     * The getters return the stored field directly, with no conversion or rounding.
     */
    public double getCa() {
        return this.Ca;
    }

    public double getCarbohydrates() {
        return this.carbohydrates;
    }

    public double getCarbon_water() {
        return this.carbon_water;
    }

    public double getCarotene() {
        return this.carotene;
    }

    public double getCholesterol() {
        return this.cholesterol;
    }

    public double getCu() {
        return this.Cu;
    }

    public double getDietary_fiber() {
        return this.dietary_fiber;
    }

    public double getEnergy_by_unit() {
        return this.energy_by_unit;
    }

    public int getEnergy_unit() {
        return this.energy_unit;
    }

    public double getFat() {
        return this.fat;
    }

    public double getFe() {
        return this.Fe;
    }

    public double getK() {
        return this.K;
    }

    public double getMg() {
        return this.Mg;
    }

    public double getMn() {
        return this.Mn;
    }

    public double getNa() {
        return this.Na;
    }

    public String getName() {
        return this.name;
    }

    public double getNiacin() {
        return this.niacin;
    }

    public double getP() {
        return this.P;
    }

    public String getPhoto() {
        return this.photo;
    }

    public double getProtein() {
        return this.protein;
    }

    public String getQuantity_by_unit() {
        return this.quantity_by_unit;
    }

    public double getRetinol() {
        return this.retinol;
    }

    public double getSe() {
        return this.Se;
    }

    public int getUnit() {
        return this.unit;
    }

    public double getVA() {
        return this.VA;
    }

    public double getVB1() {
        return this.VB1;
    }

    public double getVB2() {
        return this.VB2;
    }

    public double getVC() {
        return this.VC;
    }

    public double getVE() {
        return this.VE;
    }

    public double getZn() {
        return this.Zn;
    }

    /**
     * Each setter overwrites its field with the argument as given. Negative, NaN or infinite
     * doubles are accepted unchanged, since nothing checks a range.
     */
    public void setCa(double d) {
        this.Ca = d;
    }

    public void setCarbohydrates(double d) {
        this.carbohydrates = d;
    }

    public void setCarbon_water(double d) {
        this.carbon_water = d;
    }

    public void setCarotene(double d) {
        this.carotene = d;
    }

    public void setCholesterol(double d) {
        this.cholesterol = d;
    }

    public void setCu(double d) {
        this.Cu = d;
    }

    public void setDietary_fiber(double d) {
        this.dietary_fiber = d;
    }

    public void setEnergy_by_unit(double d) {
        this.energy_by_unit = d;
    }

    public void setEnergy_unit(int i) {
        this.energy_unit = i;
    }

    public void setFat(double d) {
        this.fat = d;
    }

    public void setFe(double d) {
        this.Fe = d;
    }

    public void setK(double d) {
        this.K = d;
    }

    public void setMg(double d) {
        this.Mg = d;
    }

    public void setMn(double d) {
        this.Mn = d;
    }

    public void setNa(double d) {
        this.Na = d;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setNiacin(double d) {
        this.niacin = d;
    }

    public void setP(double d) {
        this.P = d;
    }

    public void setPhoto(String str) {
        this.photo = str;
    }

    public void setProtein(double d) {
        this.protein = d;
    }

    public void setQuantity_by_unit(String str) {
        this.quantity_by_unit = str;
    }

    public void setRetinol(double d) {
        this.retinol = d;
    }

    public void setSe(double d) {
        this.Se = d;
    }

    public void setUnit(int i) {
        this.unit = i;
    }

    public void setVA(double d) {
        this.VA = d;
    }

    public void setVB1(double d) {
        this.VB1 = d;
    }

    public void setVB2(double d) {
        this.VB2 = d;
    }

    public void setVC(double d) {
        this.VC = d;
    }

    public void setVE(double d) {
        this.VE = d;
    }

    public void setZn(double d) {
        this.Zn = d;
    }
}
