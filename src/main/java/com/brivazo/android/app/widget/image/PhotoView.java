/*
 * Hands an ImageView's touch, layout and matrix handling to a PhotoViewAttacher made in the
 * constructor, and refits the picture through it whenever a new drawable is set.
 */
package com.brivazo.android.app.widget.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed and moved (see PhotoViewAttacher).
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher installs itself as the touch listener and switches the scale type to
        // MATRIX, so replacing either afterwards breaks zooming.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from ImageView's constructor before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }
}
