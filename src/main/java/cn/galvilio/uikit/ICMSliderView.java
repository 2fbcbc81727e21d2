/*
 * Wraps a SeekBar in a vertical layout, with a value label that follows the thumb and optional
 * left and right captions. Callers work in a display range from min to max, while the SeekBar runs
 * from 0 to max + offset, where offset is minus min; getProgress and setProgress convert between
 * the two. Layout triggers measureSeekBar, which records the bar's width, its left edge and the
 * thumb width, derives scale in pixels per step and places the label. After that, the SeekBar
 * listener moves the label on every progress change.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galvilio.fitdayspro.R;

public class ICMSliderView extends LinearLayout {
    public final SeekBar seekBar;
    public final TextView progressText;
    public final TextView leftDesc;
    public final TextView rightDesc;
    public int thumbWidth;
    public int seekBarWidth;
    public int seekBarLeft;
    public int min;
    public int max;
    public int progressType;
    public double scale;
    public int offset;
    public String progressUnit;
    /**
     * Stays false until the first layout has measured the bar; until then updateRange leaves scale
     * alone, because the widths are still zero.
     */
    public boolean initialized;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measures again on the first layout and whenever the bar's width or left edge changes, so
        // the label position follows the current geometry.
        if (!initialized || seekBar == null || seekBar.getWidth() != seekBarWidth || seekBar.getLeft() != seekBarLeft) {
            measureSeekBar();
            initialized = true;
        }
    }

    public ICMSliderView(Context context) {
        this(context, null);
    }

    public ICMSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(2131493580, this, true);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        progressText = findViewById(2131298610);
        leftDesc = findViewById(2131298274);
        rightDesc = findViewById(2131298360);
        seekBar = findViewById(2131297847);


        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IcmSliderView);
            setShowProgressValue(typedArray.getBoolean(3, true));
            // The range is set before the progress, so the default progress (min) is converted
            // with the new offset. Example: min 40 and max 200 give an offset of -40 and a SeekBar
            // max of 160, and a progress of 40 becomes SeekBar position 0.
            updateRange(typedArray.getInteger(5, 0), typedArray.getInteger(4, 100));
            progressType = typedArray.getInteger(7, 0);
            progressUnit = typedArray.getString(8);
            setProgress(typedArray.getInteger(6, min));
            setShowLeftRightDesc(typedArray.getBoolean(2, false));
            setLeftDesc(typedArray.getString(0));
            setRightDesc(typedArray.getString(1));
            typedArray.recycle();
        }
        // The listener is attached last, so progress set during construction does not move the
        // label; the first layout's measureSeekBar places it instead.
        setupSeekListener();
    }

    public final void updateRange(int minDisplayProgress, int maxDisplayProgress) {
        // Swaps the arguments if they come in the wrong order, so min never exceeds max.
        min = Math.min(minDisplayProgress, maxDisplayProgress);
        max = Math.max(minDisplayProgress, maxDisplayProgress);
        // Shift the displayed range so the SeekBar itself always starts at zero
        offset = 0;
        if (min != 0) {
            offset -= min;
        }
        // Before the first layout, measureSeekBar computes scale later from the SeekBar max set
        // below.
        if (initialized) {
            updateScale(max + offset);
        }
        seekBar.setMax(max + offset);
    }

    public final void measureSeekBar() {
        seekBarWidth = seekBar.getWidth();
        seekBarLeft = seekBar.getLeft();
        thumbWidth = seekBar.getThumb().getIntrinsicWidth();
        updateScale(seekBar.getMax());
        updateProgressLabel(seekBar.getProgress());
    }

    public final void setupSeekListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateProgressLabel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public final void updateScale(int size) {
        if (size == 0) {
            scale = 0;
            return;
        }
        // Example: a 600 px bar with a 40 px thumb and a size of 160 gives 3.5 px per step. A size
        // of 0 sets scale to 0 instead of dividing by zero.
        int availableDistance = seekBarWidth - thumbWidth;
        double stepSize = (double) (availableDistance) / size;
        scale = stepSize;
    }

    public final void updateProgressLabel(int progress) {
        // Type 1 shows the progress as a percentage of the maximum
        if (progressType == 1) {
            // Compares the raw SeekBar position with the SeekBar max, so the percentage covers the
            // shifted range. With min 40, max 200 and value 120, position 80 of 160 shows 50%;
            // fractions are truncated.
            int percent = (int) ((float) progress / (float) seekBar.getMax() * 100f);
            progressText.setText(percent + "%");
        } else {
            // Otherwise shows the display value, which is the position minus offset, with the unit
            // appended when one is set.
            String str = String.valueOf(progress - offset);
            String format = TextUtils.isEmpty(progressUnit) ? str : str + progressUnit;
            progressText.setText(format);
        }
        // Keep the label centred over the thumb, clamped to the view bounds
        float textWidth = progressText.getPaint().measureText(progressText.getText().toString());
        LayoutParams lp = (LayoutParams) progressText.getLayoutParams();
        // The thumb's left edge is seekBarLeft plus progress times scale, and adding half the gap
        // between the thumb and text widths centres the text over it. Example: left 20, progress
        // 80, scale 3.5, thumb 40 and text 60 give 20 + 280 - 10 = 290.
        int leftMargin = (int) (seekBarLeft + (progress) * scale + ((thumbWidth - textWidth) / 2f));
        if (leftMargin < 0) {
            leftMargin = 0;
        } else if (leftMargin > getWidth() - textWidth) {
            leftMargin = (int) (getWidth() - textWidth);
        }
        // Writes the margin into the label's existing LayoutParams object.
        lp.leftMargin = leftMargin;
    }

    public interface OnSliderChangeListener {
    }

    public void setOnSliderChangeListener(OnSliderChangeListener listener) {
    }

    public void setProgressUnit(String progressUnit) {
        // Formats the label again only when the unit actually changes; TextUtils.equals treats two
        // nulls as equal.
        if (!TextUtils.equals(progressUnit, this.progressUnit)) {
            this.progressUnit = progressUnit;
            updateProgressLabel(seekBar.getProgress());
        }
    }

    public void setProgressType(int type) {
        if (type != progressType) {
            progressType = type;
            updateProgressLabel(seekBar.getProgress());
        }
    }

    public void setShowProgressValue(boolean isShow) {
        progressText.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowLeftRightDesc(boolean isShow) {
        if (isShow) {
            leftDesc.setVisibility(VISIBLE);
            rightDesc.setVisibility(VISIBLE);
        } else {
            leftDesc.setVisibility(GONE);
            rightDesc.setVisibility(GONE);
        }
    }

    public void setLeftDesc(String desc) {
        leftDesc.setText(desc);
    }

    public void setRightDesc(String desc) {
        rightDesc.setText(desc);
    }

    public int getProgress() {
        // Converts the SeekBar position back into the display range.
        return seekBar.getProgress() - offset;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress + offset);
    }

    public void setMax(int max) {
        if (max != this.max) {
            // Passes the current min to keep the lower bound; updateRange reorders the bounds if
            // the new max is below min.
            updateRange(min, max);
        }
    }

    public int getMax() {
        return max;
    }

    public void setMin(int min) {
        if (min != this.min) {
            // Keeps the current max; a new min above it is swapped into place by updateRange.
            updateRange(min, max);
        }
    }

    public int getMin() {
        return min;
    }
}
