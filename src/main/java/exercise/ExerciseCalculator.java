package exercise;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.exercise.ExerciseConst;

/**
 * Exercises shown on the body report and the energy each burns.
 */
public class ExerciseCalculator {

    /** Common exercises with their MET values (energy use relative to rest). */
    public static List<ExerciseConst> getExerciseList(Context context) {
        List<ExerciseConst> list = new ArrayList<>();
        list.add(new ExerciseConst(context.getString(R.string.report_exercise_walking), 3.5));
        list.add(new ExerciseConst(context.getString(R.string.report_exercise_jogging), 7.0));
        list.add(new ExerciseConst(context.getString(R.string.report_exercise_cycling), 7.5));
        list.add(new ExerciseConst(context.getString(R.string.report_exercise_swimming), 6.0));
        list.add(new ExerciseConst(context.getString(R.string.report_exercise_rope_skipping), 11.0));
        list.add(new ExerciseConst(context.getString(R.string.report_exercise_yoga), 2.5));
        return list;
    }

    /** Kcal = MET x weight (kg) x hours. */
    public static double calculateKcal(double weightKg, int timeMins, double met) {
        return met * weightKg * timeMins / 60.0;
    }
}
