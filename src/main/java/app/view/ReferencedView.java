/*
 * An abstract ReferenceHelper that can copy its own visibility and elevation onto the views it
 * references inside a parent ConstraintLayout. readAttributes sets the two sync flags from XML
 * attributes. onAttachedToWindow then gives each referenced view this view's visibility and adds a
 * positive elevation to its translation Z. setVisibility and setElevation call
 * refreshReferencedViews after the superclass applies the change, and subclasses provide
 * layoutReferenced.
 */
package app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.widgets.WidgetState;

public abstract class ReferencedView extends ReferenceHelper {
    public boolean syncElevation;
    public boolean syncVisibility;

    public ReferencedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void layoutReferenced(WidgetState widget, int widthSpec, int heightSpec);

    @Override
    public void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
        if (attrs != null) {
            // getIndex returns positions within StyleableAttrs.helperAttrs, so the checks for 6
            // and 13 depend on that array's order.
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.helperAttrs);
            int count = array.getIndexCount();

            // Attribute 6 turns on visibility sharing, attribute 13 elevation sharing
            for(int i = 0; i < count; ++i) {
                int index = array.getIndex(i);
                if (index == 6) {
                    this.syncVisibility = true;
                } else if (index == 13) {
                    this.syncElevation = true;
                }
            }

            array.recycle();
        }

    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        refreshReferencedViews();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When neither flag is set, attaching does nothing beyond the superclass behaviour.
        if (this.syncVisibility || this.syncElevation) {
            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout)parent;
                int visibility = this.getVisibility();
                float elevation = this.getElevation();

                // Walks the first referenceCount entries of the inherited referenceIds. An id with
                // no view in the layout's map yields null and is skipped.
                for(int i = 0; i < this.referenceCount; ++i) {
                    int id = referenceIds[i];
                    View view = (View)layout.h.get(id);
                    if (view != null) {
                        if (this.syncVisibility) {
                            view.setVisibility(visibility);
                        }

                        // Elevation is added to the existing translation Z rather than replacing
                        // it. For example, 2 plus an elevation of 4 gives 6, and a second attach
                        // gives 10. Zero or negative elevation is ignored.
                        if (this.syncElevation && elevation > 0.0F) {
                            float translationZ = view.getTranslationZ();
                            view.setTranslationZ(translationZ + elevation);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refreshReferencedViews();
    }
}
