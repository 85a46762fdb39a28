// Stand-in for the ripple library's circle view: a working stand-in that draws a filled circle with Android's own Canvas.
package ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class RippleCircle extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleCircle(Context context) {
        super(context);
        // A fixed color here; the library takes rb_color from the layout.
        paint.setColor(Color.rgb(21, 101, 192));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
