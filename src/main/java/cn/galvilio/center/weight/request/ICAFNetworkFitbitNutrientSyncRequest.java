/*
 * Turns one ICAFFood into a form request for the Fitbit food-log endpoint of the given user,
 * carrying the food's name, weight, meal type, day and nutrient values as fields. The constructor
 * fills the network settings inherited from ICAFBaseNetworkRequest and puts a bearer Authorization
 * entry, built from the access token, into extData. It then copies the food's values, rounding the
 * amount to one decimal and most nutrients to two. Ten nutrient fields are never read from the
 * food and stay 0 unless a setter is called. Getters and setters let callers read or override any
 * field after construction.
 */
package cn.galvilio.center.weight.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.DateUtils2;

import java.util.HashMap;

import app.report2.UnitFormatter;

/**
 * Holds the request payload alongside the inherited request settings; no field is final, so each
 * value can be replaced after the constructor runs.
 */
public class ICAFNetworkFitbitNutrientSyncRequest extends ICAFBaseNetworkRequest {
    /**
     * Biotin, caloriesFromFat, folicAcid, iodine, saturatedFat, transFat, pantothenicAcid,
     * vitaminB12, vitaminB6 and vitaminD are not taken from the food in the constructor, so they
     * hold the Java default 0 unless their setters are called.
     */
    private double biotin;
    /**
     * Stored as int, yet getCaloriesFromFat returns it widened to double.
     */
    private int caloriesFromFat;
    private double folicAcid;
    private double iodine;
    private double saturatedFat;
    private double transFat;
    private double pantothenicAcid;
    private double vitaminB12;
    private double vitaminB6;
    private double vitaminD;
    /**
     * Kept as a string: the constructor converts the rounded gram weight with String.valueOf.
     */
    private String amount;
    private String foodName;
    private String brandName;
    private int mealTypeId;
    /**
     * Set to the fixed value 1 by the constructor regardless of the food; setUnitId can change it.
     */
    private int unitId;
    /**
     * Day of the entry as text in yyyy-MM-dd form, with no time part.
     */
    private String date;
    /**
     * Whole calories; the constructor truncates the food's kcal value rather than rounding it.
     */
    private int calories;
    private double totalFat;
    private double cholesterol;
    private double sodium;
    private double potassium;
    private double totalCarbohydrate;
    private double dietaryFiber;
    private double protein;
    private double sugars;
    private double vitaminA;
    private double thiamin;
    private double riboflavin;
    private double vitaminC;
    private double vitaminE;
    private double niacin;
    private double calcium;
    private double copper;
    private double iron;
    private double magnesium;
    private double phosphorus;
    private double zinc;

    /**
     * Needs a non-null food, since its getters are called here. fitbitUserId is pasted into the
     * URL path as given and fitbitAc into the Authorization value, with no checks on either.
     */
    public ICAFNetworkFitbitNutrientSyncRequest(String fitbitUserId, String fitbitAc, ICAFFood food, int mealTypeId) {
        this.apiName = "FitbitNutrientSync";
        // A full address, paired with hasAllUrl set to true, unlike the requests in this package
        // that use relative paths such as /api/device/insert_weight_datas.
        this.apiUrl = "https://api.fitbit.com/1/user/" + fitbitUserId + "/foods/log.json";
        this.apiMethod = "FORM";
        this.module = "Nutrient";
        this.hasAllUrl = true;
        // A fresh map per request, so the token of one request is never shared with another
        // instance.
        this.extData = new HashMap<>();
        this.extData.put("Authorization", "Bearer " + fitbitAc);
        // The weight in grams passes through roundOneDecimal before being turned into text.
        amount = String.valueOf(UnitFormatter.roundOneDecimal(food.getWeight_g()));
        foodName = food.getName();
        // A fixed brand label sent for every food, whatever the food itself holds.
        brandName = "Nutrilog+";
        this.mealTypeId = mealTypeId;
        unitId = 1;
        // The food time is multiplied by 1000 to get milliseconds, so it is treated as seconds.
        // The long literal makes the product long: for example, 1,700,000,000 × 1000 =
        // 1,700,000,000,000, which would not fit in an int.
        date = DateUtils2.formatTimestamp(food.getTime() * 1000l, "yyyy-MM-dd");
        // The cast drops the fraction toward zero, so 250.9 kcal becomes 250.
        calories = (int) food.getKcal();
        // From here on, each value is copied through roundTwoDecimals. The source getters use
        // short names such as getNa, getVB1 or getZn, and each one feeds the field on its line.
        totalFat = UnitFormatter.roundTwoDecimals(food.getFat());
        cholesterol = UnitFormatter.roundTwoDecimals(food.getCholesterol());
        sodium = UnitFormatter.roundTwoDecimals(food.getNa());
        potassium = UnitFormatter.roundTwoDecimals(food.getK());
        totalCarbohydrate = UnitFormatter.roundTwoDecimals(food.getCarbohydrates());
        dietaryFiber = UnitFormatter.roundTwoDecimals(food.getDietary_fiber());
        protein = UnitFormatter.roundTwoDecimals(food.getProtein());
        sugars = UnitFormatter.roundTwoDecimals(food.getSugar());
        vitaminA = UnitFormatter.roundTwoDecimals(food.getVA());
        thiamin = UnitFormatter.roundTwoDecimals(food.getVB1());
        riboflavin = UnitFormatter.roundTwoDecimals(food.getVB2());
        vitaminC = UnitFormatter.roundTwoDecimals(food.getVC());
        vitaminE = UnitFormatter.roundTwoDecimals(food.getVE());
        niacin = UnitFormatter.roundTwoDecimals(food.getNiacin());
        calcium = UnitFormatter.roundTwoDecimals(food.getCa());
        copper = UnitFormatter.roundTwoDecimals(food.getCu());
        iron = UnitFormatter.roundTwoDecimals(food.getFe());
        magnesium = UnitFormatter.roundTwoDecimals(food.getMg());
        phosphorus = UnitFormatter.roundTwoDecimals(food.getP());
        zinc = UnitFormatter.roundTwoDecimals(food.getZn());
    }


    public String getAmount() {
        return amount;
    }



    public double getBiotin() {
        return biotin;
    }



    public String getBrandName() {
        return brandName;
    }



    public double getCalcium() {
        return calcium;
    }



    /**
     * Returns the int calories widened to double, so the value never has a fraction even though
     * the type allows one.
     */
    public double getCalories() {
        return calories;
    }



    /**
     * Same widening as getCalories: the int field comes back as a double.
     */
    public double getCaloriesFromFat() {
        return caloriesFromFat;
    }



    public double getCholesterol() {
        return cholesterol;
    }



    public double getCopper() {
        return copper;
    }



    public String getDate() {
        return date;
    }



    public double getDietaryFiber() {
        return dietaryFiber;
    }



    public double getFolicAcid() {
        return folicAcid;
    }



    public String getFoodName() {
        return foodName;
    }



    public double getIodine() {
        return iodine;
    }



    public double getIron() {
        return iron;
    }



    public double getMagnesium() {
        return magnesium;
    }



    public int getMealTypeId() {
        return mealTypeId;
    }



    public double getNiacin() {
        return niacin;
    }



    public double getPantothenicAcid() {
        return pantothenicAcid;
    }



    public double getPhosphorus() {
        return phosphorus;
    }



    public double getPotassium() {
        return potassium;
    }



    public double getProtein() {
        return protein;
    }



    public double getRiboflavin() {
        return riboflavin;
    }



    public double getSaturatedFat() {
        return saturatedFat;
    }



    public double getSodium() {
        return sodium;
    }



    public double getSugars() {
        return sugars;
    }



    public double getThiamin() {
        return thiamin;
    }



    public double getTotalCarbohydrate() {
        return totalCarbohydrate;
    }



    public double getTotalFat() {
        return totalFat;
    }



    public double getTransFat() {
        return transFat;
    }


    /**
     * Returns 1 unless setUnitId was called after construction.
     */
    public int getUnitId() {
        return unitId;
    }



    public double getVitaminA() {
        return vitaminA;
    }



    public double getVitaminB12() {
        return vitaminB12;
    }



    public double getVitaminB6() {
        return vitaminB6;
    }



    public double getVitaminC() {
        return vitaminC;
    }



    public double getVitaminD() {
        return vitaminD;
    }



    public double getVitaminE() {
        return vitaminE;
    }



    public double getZinc() {
        return zinc;
    }


    /**
     * Setters simply replace the stored value, including values the constructor derived from the
     * food; no rounding or checks are applied here.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }




    public void setBiotin(double biotin) {
        this.biotin = biotin;
    }



    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }



    public void setCalcium(double calcium) {
        this.calcium = calcium;
    }



    /**
     * Takes an int, matching the field, while getCalories hands the value back as double.
     */
    public void setCalories(int calories) {
        this.calories = calories;
    }



    public void setCaloriesFromFat(int caloriesFromFat) {
        this.caloriesFromFat = caloriesFromFat;
    }



    public void setCholesterol(double cholesterol) {
        this.cholesterol = cholesterol;
    }



    public void setCopper(double copper) {
        this.copper = copper;
    }



    public void setDate(String date) {
        this.date = date;
    }



    public void setDietaryFiber(double dietaryFiber) {
        this.dietaryFiber = dietaryFiber;
    }



    public void setFolicAcid(double folicAcid) {
        this.folicAcid = folicAcid;
    }



    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }



    public void setIodine(double iodine) {
        this.iodine = iodine;
    }



    public void setIron(double iron) {
        this.iron = iron;
    }



    public void setMagnesium(double magnesium) {
        this.magnesium = magnesium;
    }



    public void setMealTypeId(int mealTypeId) {
        this.mealTypeId = mealTypeId;
    }



    public void setNiacin(double niacin) {
        this.niacin = niacin;
    }



    public void setPantothenicAcid(double pantothenicAcid) {
        this.pantothenicAcid = pantothenicAcid;
    }



    public void setPhosphorus(double phosphorus) {
        this.phosphorus = phosphorus;
    }



    public void setPotassium(double potassium) {
        this.potassium = potassium;
    }



    public void setProtein(double protein) {
        this.protein = protein;
    }



    public void setRiboflavin(double riboflavin) {
        this.riboflavin = riboflavin;
    }



    public void setSaturatedFat(double saturatedFat) {
        this.saturatedFat = saturatedFat;
    }



    public void setSodium(double sodium) {
        this.sodium = sodium;
    }



    public void setSugars(double sugars) {
        this.sugars = sugars;
    }



    public void setThiamin(double thiamin) {
        this.thiamin = thiamin;
    }



    public void setTotalCarbohydrate(double totalCarbohydrate) {
        this.totalCarbohydrate = totalCarbohydrate;
    }



    public void setTotalFat(double totalFat) {
        this.totalFat = totalFat;
    }



    public void setTransFat(double transFat) {
        this.transFat = transFat;
    }



    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }



    public void setVitaminA(double vitaminA) {
        this.vitaminA = vitaminA;
    }



    public void setVitaminB12(double vitaminB12) {
        this.vitaminB12 = vitaminB12;
    }



    public void setVitaminB6(double vitaminB6) {
        this.vitaminB6 = vitaminB6;
    }



    public void setVitaminC(double vitaminC) {
        this.vitaminC = vitaminC;
    }



    public void setVitaminD(double vitaminD) {
        this.vitaminD = vitaminD;
    }



    public void setVitaminE(double vitaminE) {
        this.vitaminE = vitaminE;
    }



    public void setZinc(double zinc) {
        this.zinc = zinc;
    }

    /**
     * Lists payload fields only. apiUrl and extData are not included, so neither the user id in
     * the URL nor the bearer token shows up in the output.
     */
    @Override
    public String toString() {
        // unitId is wrapped in quotes like the string fields even though it is an int, so it
        // prints as unitId='1'.
        return "ICAFNetworkFitbitNutrientSyncRequest{" +
                "amount='" + amount + '\'' +
                ", foodName='" + foodName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", date='" + date + '\'' +
                ", unitId='" + unitId + '\'' +
                ", mealTypeId=" + mealTypeId +
                ", calories=" + calories +
                ", caloriesFromFat=" + caloriesFromFat +
                ", totalFat=" + totalFat +
                ", transFat=" + transFat +
                ", saturatedFat=" + saturatedFat +
                ", cholesterol=" + cholesterol +
                ", sodium=" + sodium +
                ", potassium=" + potassium +
                ", totalCarbohydrate=" + totalCarbohydrate +
                ", dietaryFiber=" + dietaryFiber +
                ", protein=" + protein +
                ", sugars=" + sugars +
                ", vitaminA=" + vitaminA +
                ", vitaminB6=" + vitaminB6 +
                ", vitaminB12=" + vitaminB12 +
                ", vitaminC=" + vitaminC +
                ", vitaminD=" + vitaminD +
                ", vitaminE=" + vitaminE +
                ", biotin=" + biotin +
                ", folicAcid=" + folicAcid +
                ", niacin=" + niacin +
                ", pantothenicAcid=" + pantothenicAcid +
                ", riboflavin=" + riboflavin +
                ", thiamin=" + thiamin +
                ", calcium=" + calcium +
                ", copper=" + copper +
                ", iron=" + iron +
                ", magnesium=" + magnesium +
                ", phosphorus=" + phosphorus +
                ", iodine=" + iodine +
                ", zinc=" + zinc +
                '}';
    }
}
