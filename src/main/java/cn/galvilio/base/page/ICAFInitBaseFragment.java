/*
 * Adds slide animations for fragment open and close transitions, keeps the attach context, and
 * provides an empty click handler for subclasses.
 */
package cn.galvilio.base.page;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentTransaction;

import cn.galvilio.fitdayspro.R;

/**
 * 支持动画的fragment
 */
public abstract class ICAFInitBaseFragment extends ICAFBaseFragment implements View.OnClickListener {
    public final String pageClassName = getClass().getSimpleName();
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the activity field set in onCreate, this is available from onAttach onward.
        this.context = context;
    }

    /**
     * An open transit slides the entering page with the right-open animation and the leaving page
     * with left-out. A close transit uses left-open and right-out. Any other transit returns null,
     * so the default behaviour applies.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        //设置fragment动画
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {

            if (enter) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.pk_activity_translate_trans_right_open);
            } else {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.pk_activity_translate_trans_left_out);
            }

        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.pk_activity_translate_trans_left_open);
            } else {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.pk_activity_translate_trans_right_out);
            }
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
    }

}
