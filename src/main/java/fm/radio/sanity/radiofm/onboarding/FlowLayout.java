/*
 * Arranges its non-GONE children in rows that wrap when the next child would pass the inner width,
 * centring each row. onMeasure measures every such child against the inner width, then runs a
 * greedy row-packing pass to add up row heights. onLayout repeats the same packing on the final
 * bounds and places each row, so the break rule must stay identical in both for the measured
 * height to match the rows laid out.
 */
package fm.radio.sanity.radiofm.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FlowLayout extends ViewGroup {
    /**
     * Gap added before every child except the first in a row, used both in the wrap test and when
     * placing children.
     */
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // 8dp; at density 2.0 that is 16 px.
        this.horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
        this.verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
    }

    /**
     * Only GONE children are dropped, so INVISIBLE ones still take up space.
     */
    public final ArrayList getVisibleChildren() {
        int childCount = getChildCount();
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < childCount; index++) {
            arrayList.add(getChildAt(index));
        }
        // Filtering keeps child index order, which is the order in which rows are filled.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (((View) obj).getVisibility() != View.GONE) {
                arrayList2.add(obj);
            }
        }
        return arrayList2;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int rightEdge = (right - left) - getPaddingRight();
        int innerWidth = rightEdge - getPaddingLeft();
        int childTop = getPaddingTop();
        ArrayList visibleChildren = getVisibleChildren();
        int index = 0;
        while (index < visibleChildren.size()) {
            int rowStart = index;
            int rowWidth = 0;
            int rowHeight = 0;
            while (index < visibleChildren.size()) {
                View view = (View) visibleChildren.get(index);
                int spacing = rowWidth > 0 ? this.horizontalSpacing : 0;
                int measuredWidth = view.getMeasuredWidth() + spacing;
                // The first child of a row is always accepted, even when wider than innerWidth, so
                // the loop always advances and an oversized child gets a row to itself. Example:
                // innerWidth 300, spacing 16, widths 100, 100, 100: the row reaches 100, then 216,
                // and the third would make 332, so it starts the next row.
                if (rowWidth > 0 && rowWidth + measuredWidth > innerWidth) {
                    break;
                }
                rowWidth += measuredWidth;
                rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
                index++;
            }
            List rowChildren = visibleChildren.subList(rowStart, index);
            visibleChildren.size();
            // Each row is centred horizontally inside the padding
            int childLeft = (innerWidth - rowWidth) / 2 + getPaddingLeft();
            for (Object obj : rowChildren) {
                View child = (View) obj;
                child.layout(childLeft, childTop, child.getMeasuredWidth() + childLeft, child.getMeasuredHeight() + childTop);
                childLeft += child.getMeasuredWidth() + this.horizontalSpacing;
            }
            // The gap added after the last row only moves a childTop that is no longer read.
            childTop += rowHeight + this.verticalSpacing;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = size - getPaddingLeft() - getPaddingRight();
        // Children may be as wide as the inner width and pick their own height.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(paddingLeft, MeasureSpec.AT_MOST);
        int makeMeasureSpec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        ArrayList visibleChildren = getVisibleChildren();
        Iterator it = visibleChildren.iterator();
        while (it.hasNext()) {
            ((View) it.next()).measure(makeMeasureSpec, makeMeasureSpec2);
        }
        int paddingBottom = getPaddingBottom() + getPaddingTop();
        int i3 = 0;
        while (i3 < visibleChildren.size()) {
            int i4 = 0;
            int i5 = i3;
            int i6 = 0;
            while (i5 < visibleChildren.size()) {
                View view = (View) visibleChildren.get(i5);
                int i7 = i4 > 0 ? this.horizontalSpacing : 0;
                int measuredWidth = view.getMeasuredWidth() + i7;
                if (i4 > 0 && i4 + measuredWidth > paddingLeft) {
                    break;
                }
                i4 += measuredWidth;
                i6 = Math.max(i6, view.getMeasuredHeight());
                i5++;
            }
            visibleChildren.subList(i3, i5);
            // A gap is added only when more children follow, so rows of 40 and 30 px with a 16 px
            // gap give 86 plus padding.
            paddingBottom += i6 + (i5 < visibleChildren.size() ? this.verticalSpacing : 0);
            i3 = i5;
        }
        // Width is the spec's size whatever its mode; only the height is resolved against its
        // spec.
        setMeasuredDimension(size, resolveSize(paddingBottom, heightMeasureSpec));
    }
}
