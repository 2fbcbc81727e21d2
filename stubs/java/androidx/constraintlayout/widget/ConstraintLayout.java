// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: places each child by its side constraints (to the parent or to a sibling), with bias and match-constraint sizes; no chains, ratios or barriers.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Resolved edges of one child along one axis. */
    private static final class Span {
        int start;
        int end;
        boolean done;
    }

    private final Map<View, Span> hSpans = new HashMap<>();
    private final Map<View, Span> vSpans = new HashMap<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int w = wMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - padH);
        int h = hMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padV);

        solveHorizontal(w, wMode == MeasureSpec.UNSPECIFIED);
        if (wMode != MeasureSpec.EXACTLY) {
            w = Math.min(w, needed(true));
            solveHorizontal(w, false);
        }
        solveVertical(h, hMode == MeasureSpec.UNSPECIFIED);
        if (hMode != MeasureSpec.EXACTLY) {
            h = Math.min(h, needed(false));
            solveVertical(h, false);
        }
        setMeasuredDimension(resolveSize(Math.max(w + padH, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h + padV, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            Span hs = hSpans.get(c);
            Span vs = vSpans.get(c);
            if (c.getVisibility() == GONE || hs == null || vs == null) continue;
            int left = getPaddingLeft() + hs.start;
            int top = getPaddingTop() + vs.start;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
    }

    /** Room the children need along an axis when this layout wraps its content. */
    private int needed(boolean horizontal) {
        int need = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            Span s = (horizontal ? hSpans : vSpans).get(c);
            int size = horizontal ? c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            boolean startBound = horizontal ? lp.startTarget() != LayoutParams.UNSET : lp.topTarget() != LayoutParams.UNSET;
            boolean endBound = horizontal ? lp.endTarget() != LayoutParams.UNSET : lp.bottomTarget() != LayoutParams.UNSET;
            int wanted = horizontal ? lp.width : lp.height;
            // children that stretch to the room take what is left; they don't set it
            if (wanted == LayoutParams.MATCH_PARENT || wanted == LayoutParams.MATCH_CONSTRAINT && startBound && endBound) continue;
            // The wrapped size is the largest child extent: its size plus margins, or its far edge
            // plus end margin when only its start side is anchored. The library instead sizes
            // wrapping from a solution of all the constraints.
            int extent = startBound && !endBound && s != null ? s.end + (horizontal ? lp.rightMargin : lp.bottomMargin) : size;
            need = Math.max(need, extent);
        }
        return need;
    }

    private void solveHorizontal(int room, boolean unbounded) {
        solve(true, room, unbounded);
    }

    private void solveVertical(int room, boolean unbounded) {
        solve(false, room, unbounded);
    }

    /**
     * Positions are resolved by repeated passes over the children in order, placing each child
     * once its anchors are known, rather than by the library's linear-equation solver. A pass with
     * no progress makes the next pass anchor still-unplaced targets to the parent.
     */
    private void solve(boolean horizontal, int room, boolean unbounded) {
        Map<View, Span> spans = horizontal ? hSpans : vSpans;
        spans.clear();
        int n = getChildCount();
        for (int i = 0; i < n; i++) spans.put(getChildAt(i), new Span());
        int left = n;
        boolean force = false;
        while (left > 0) {
            boolean progress = false;
            for (int i = 0; i < n; i++) {
                View c = getChildAt(i);
                Span s = spans.get(c);
                if (s.done) continue;
                if (place(c, s, horizontal, room, unbounded, spans, force)) {
                    s.done = true;
                    left--;
                    progress = true;
                }
            }
            // a cycle of constraints: place what is left against the parent
            force = !progress;
        }
    }

    /** Places one child along the axis if its anchors are known; false if it waits on a sibling. */
    private boolean place(View c, Span s, boolean horizontal, int room, boolean unbounded, Map<View, Span> spans, boolean force) {
        LayoutParams lp = (LayoutParams) c.getLayoutParams();
        int startTarget = horizontal ? lp.startTarget() : lp.topTarget();
        boolean startToEndSide = horizontal ? lp.startOnEndSide() : lp.topOnBottomSide();
        int endTarget = horizontal ? lp.endTarget() : lp.bottomTarget();
        boolean endToStartSide = horizontal ? lp.endOnStartSide() : lp.bottomOnTopSide();
        int startMargin = horizontal ? lp.leftMargin : lp.topMargin;
        int endMargin = horizontal ? lp.rightMargin : lp.bottomMargin;
        int wanted = horizontal ? lp.width : lp.height;
        float bias = horizontal ? lp.horizontalBias : lp.verticalBias;

        Integer a = null;
        Integer b = null;
        if (startTarget != LayoutParams.UNSET) {
            a = edge(startTarget, startToEndSide, room, spans, force);
            if (a == null) return false;
        }
        if (endTarget != LayoutParams.UNSET) {
            b = edge(endTarget, !endToStartSide, room, spans, force);
            if (b == null) return false;
        }
        // A gone child becomes a zero-size point at its start anchor, else its end anchor, else 0.
        // Views constrained to it keep their usual margins, since no layout_goneMargin attribute
        // is read here, unlike the library.
        if (c.getVisibility() == GONE) {
            int at = a != null ? a : b != null ? b : 0;
            s.start = s.end = at;
            if (horizontal) c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            return true;
        }
        boolean fill = wanted == LayoutParams.MATCH_PARENT
                || wanted == LayoutParams.MATCH_CONSTRAINT && a != null && b != null;
        int size;
        if (fill) {
            int from = wanted == LayoutParams.MATCH_PARENT ? 0 : a;
            int to = wanted == LayoutParams.MATCH_PARENT ? room : b;
            size = Math.max(0, to - from - startMargin - endMargin);
            measure(c, horizontal, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            s.start = from + startMargin;
        } else {
            int spec = wanted > 0 ? MeasureSpec.makeMeasureSpec(wanted, MeasureSpec.EXACTLY)
                    : unbounded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, room - startMargin - endMargin), MeasureSpec.AT_MOST);
            measure(c, horizontal, spec);
            size = horizontal ? c.getMeasuredWidth() : c.getMeasuredHeight();
            if (a != null && b != null) {
                int lo = a + startMargin;
                int hi = b - endMargin;
                s.start = lo + Math.round((hi - lo - size) * bias);
            } else if (a != null) {
                s.start = a + startMargin;
            } else if (b != null) {
                s.start = b - endMargin - size;
            } else {
                s.start = startMargin;
            }
        }
        s.end = s.start + size;
        return true;
    }

    private void measure(View c, boolean horizontal, int spec) {
        if (horizontal) {
            c.measure(spec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            c.measure(MeasureSpec.makeMeasureSpec(c.getMeasuredWidth(), MeasureSpec.EXACTLY), spec);
        }
    }

    /** Position of the given side of a target (the parent or a sibling), or null while the sibling is unplaced. */
    private Integer edge(int targetId, boolean endSide, int room, Map<View, Span> spans, boolean force) {
        View target = targetId == LayoutParams.PARENT_ID || targetId == getId() ? null : findDirectChild(targetId);
        if (target == null) return endSide ? room : 0;
        Span t = spans.get(target);
        if (!t.done) return force ? (endSide ? room : 0) : null;
        return endSide ? t.end : t.start;
    }

    private View findDirectChild(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToEnd = UNSET;
        public int startToStart = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) copyConstraints((LayoutParams) source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Reads the layout_constraint* attributes by name (the app declares them in its attrs). */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) continue;
                // Only the twelve side constraints and the two biases are read. Baseline,
                // gone-margin, circle and width or height default, min, max and percent attributes
                // fall to the default case and are ignored, though the library honours them.
                switch (name) {
                    case "layout_constraintLeft_toLeftOf": leftToLeft = target(attrs, i); break;
                    case "layout_constraintLeft_toRightOf": leftToRight = target(attrs, i); break;
                    case "layout_constraintRight_toLeftOf": rightToLeft = target(attrs, i); break;
                    case "layout_constraintRight_toRightOf": rightToRight = target(attrs, i); break;
                    case "layout_constraintTop_toTopOf": topToTop = target(attrs, i); break;
                    case "layout_constraintTop_toBottomOf": topToBottom = target(attrs, i); break;
                    case "layout_constraintBottom_toTopOf": bottomToTop = target(attrs, i); break;
                    case "layout_constraintBottom_toBottomOf": bottomToBottom = target(attrs, i); break;
                    case "layout_constraintStart_toEndOf": startToEnd = target(attrs, i); break;
                    case "layout_constraintStart_toStartOf": startToStart = target(attrs, i); break;
                    case "layout_constraintEnd_toStartOf": endToStart = target(attrs, i); break;
                    case "layout_constraintEnd_toEndOf": endToEnd = target(attrs, i); break;
                    case "layout_constraintHorizontal_bias": horizontalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "layout_constraintVertical_bias": verticalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    default: break;
                }
            }
        }

        private static int target(AttributeSet attrs, int i) {
            int ref = attrs.getAttributeResourceValue(i, 0);
            return ref != 0 ? ref : attrs.getAttributeIntValue(i, UNSET);
        }

        private void copyConstraints(LayoutParams o) {
            leftToLeft = o.leftToLeft;
            leftToRight = o.leftToRight;
            rightToLeft = o.rightToLeft;
            rightToRight = o.rightToRight;
            topToTop = o.topToTop;
            topToBottom = o.topToBottom;
            bottomToTop = o.bottomToTop;
            bottomToBottom = o.bottomToBottom;
            startToEnd = o.startToEnd;
            startToStart = o.startToStart;
            endToStart = o.endToStart;
            endToEnd = o.endToEnd;
            horizontalBias = o.horizontalBias;
            verticalBias = o.verticalBias;
        }

        // start/end are read as left/right (left-to-right layout)
        int startTarget() {
            if (startToStart != UNSET) return startToStart;
            if (startToEnd != UNSET) return startToEnd;
            return leftToLeft != UNSET ? leftToLeft : leftToRight;
        }

        boolean startOnEndSide() {
            return startToStart == UNSET && (startToEnd != UNSET || leftToLeft == UNSET && leftToRight != UNSET);
        }

        int endTarget() {
            if (endToEnd != UNSET) return endToEnd;
            if (endToStart != UNSET) return endToStart;
            return rightToRight != UNSET ? rightToRight : rightToLeft;
        }

        boolean endOnStartSide() {
            return endToEnd == UNSET && (endToStart != UNSET || rightToRight == UNSET && rightToLeft != UNSET);
        }

        int topTarget() {
            return topToTop != UNSET ? topToTop : topToBottom;
        }

        boolean topOnBottomSide() {
            return topToTop == UNSET && topToBottom != UNSET;
        }

        int bottomTarget() {
            return bottomToBottom != UNSET ? bottomToBottom : bottomToTop;
        }

        boolean bottomOnTopSide() {
            return bottomToBottom == UNSET && bottomToTop != UNSET;
        }
    }
}
