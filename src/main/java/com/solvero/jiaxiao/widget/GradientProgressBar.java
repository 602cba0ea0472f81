/*
 * Draws a square, circular progress indicator. onMeasure forces both sides to the smaller offered
 * dimension. onDraw paints a filled disc in the subject colour, a light ring over its edge, and a
 * gradient arc that starts at the top and sweeps clockwise in proportion to percent. setPercent
 * clamps the value, stores the type that picks blue (type 1) or orange (anything else), and
 * triggers a redraw. All three shapes share one rectangle inset by twice circlePadding.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class GradientProgressBar extends View {

    /**
     * Field initialisers run after the super constructor, so getResources is available; 6dp at
     * density 2 gives 12px.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
            , 6, getResources().getDisplayMetrics()); // 进度条粗细
    private float circlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
            , 6, getResources().getDisplayMetrics()); // 圆形间隔
    private Paint backCirclePaint; // 进度条背后的灰色圆
    private Paint gradientCirclePaint; // 带渐变的圆
    private Paint centerCirclePaint; // 最中心的视图
    private int percent = 0; // 百分值

    /**
     * Only 1 selects the blue palette; the default 0 and every other value select orange.
     */
    private int kemu_type;

    // 渐变颜色的数目可以根据自己的喜好进行设置
    private int[] gradientColorArray = {
            Color.parseColor("#aa96CDF1"),
            Color.parseColor("#aa96CDF1"),
            Color.parseColor("#aa96CDF1")
    };
    /**
     * Palette used when kemu_type is not 1; its three entries are identical, so the "gradient"
     * paints one flat colour.
     */
    private int[] gradientColorArray_tow = {
            Color.parseColor("#aaFDB195"),
            Color.parseColor("#aaFDB195"),
            Color.parseColor("#aaFDB195")
    };
    /**
     * Assigned only by the single-argument constructor and left null by the XML constructors.
     */
    private Context mcontext;

    public GradientProgressBar(Context context) {
        super(context);
        mcontext = context;
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.parseColor("#F5F0F6"));
        backCirclePaint.setStrokeWidth(circleBorderWidth);

        // The style stays at the default FILL, so the full 360° arc in onDraw becomes a solid disc
        // and the stroke width has no visible effect.
        centerCirclePaint = new Paint();
        centerCirclePaint.setAntiAlias(true);
        centerCirclePaint.setStrokeWidth(circleBorderWidth);

        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.LTGRAY);
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure mode is ignored, so wrap_content still takes the whole available size.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        int size = Math.min(measureWidth, measureHeight); // 取最小值 进行绘制

        setMeasuredDimension(size, size); // 设置宽、高
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre colour is chosen on every draw because setPercent can change the type between
        // draws.
        if (kemu_type == 1) {
            centerCirclePaint.setColor(Color.parseColor("#69B6EC"));
        } else {
            centerCirclePaint.setColor(Color.parseColor("#FD875D"));
        }

        // The rectangle is inset by 2 × circlePadding per side: in a 200px view with 12px padding
        // it spans 24 to 176.
        canvas.drawArc(new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2),
                -90, 360, false, centerCirclePaint);

        canvas.drawArc(new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2),
                -90, 360, false, backCirclePaint); // 绘制白色圆 作为进度背景颜色

        LinearGradient linearGradient;
        if (kemu_type == 1) {
            // The gradient runs diagonally from the padding-inset corner to the opposite corner
            // and mirrors beyond it.
            linearGradient = new LinearGradient(circlePadding, circlePadding, getMeasuredWidth() - circlePadding, getMeasuredHeight() - circlePadding, gradientColorArray, null, Shader.TileMode.MIRROR);
        }else {
            linearGradient = new LinearGradient(circlePadding, circlePadding, getMeasuredWidth() - circlePadding, getMeasuredHeight() - circlePadding, gradientColorArray_tow, null, Shader.TileMode.MIRROR);
        }
        gradientCirclePaint.setShader(linearGradient); // 设置渐变色
        // Adds a shadow offset 10px right and 10px down with blur radius 10 behind the progress
        // arc.
        gradientCirclePaint.setShadowLayer(10,10,10,0xFFFF0000);
        // The sweep is 360 × percent / 100, using double division so small values are not
        // truncated: percent 25 gives 90°, from the top (-90°) to the right side.
        canvas.drawArc(new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2),
                -90, 360 * (float) (percent / 100.00), false, gradientCirclePaint);//根据进度画圆弧

    }

    /**
     * 数值转比例
     *
     * @param percent 百分值
     * @param type    科目类型
     */
    public void setPercent(int percent, int type) {
        // Out-of-range values are clamped, so -5 becomes 0 and 150 becomes 100 before the sweep is
        // computed.
        if (percent < 0) {
            percent = 0; // 最低为0
        } else if (percent > 100) {
            percent = 100; // 封顶 100%
        }
        this.kemu_type = type;
        this.percent = percent;
        // invalidate schedules onDraw, which reads both the new type and the new percent.
        invalidate();
    }
}
