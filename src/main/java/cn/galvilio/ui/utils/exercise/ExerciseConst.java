package cn.galvilio.ui.utils.exercise;

/**
 * One kind of exercise and its MET value (energy use relative to rest).
 */
public class ExerciseConst {
    private final String strExerciseName;
    private final double met;

    public ExerciseConst(String strExerciseName, double met) {
        this.strExerciseName = strExerciseName;
        this.met = met;
    }

    public String getStrExerciseName() {
        return strExerciseName;
    }

    public double getMET() {
        return met;
    }
}
