/*
 * Plots two six-point curves from a twelve-value array on a grid over a background drawable, and
 * adds fixed text labels. Each setParam overload fills resultData, which onDraw reads. Entries 0–5
 * form the cyan curve and entries 6–11 the yellow one, and each value divided by 5 picks one of
 * nine grid rows. The canvas is moved to the plot origin for the curves and debug labels, then
 * moved back so the text is placed in view coordinates.
 */
package com.sec.hearingadjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;

public class GraphView extends View {

	/**
	 * Every setParam overload writes this array and onDraw reads it. Each entry must lie in 0..44,
	 * because value/5 indexes the nine-entry coordY; any other value makes drawing throw.
	 */
	private int[] resultData = new int[12];
	private Context mContext;	
	/**
	 * Pixels per dp; every offset in onDraw is a dp amount times this.
	 */
	private float density = 0;
	private boolean debug;
	
	private String sExcellent;
	private String sGood;
	private String sBefore;
	private String sAfter;
	private String sLow;
	private String sHigh;	

	public GraphView(Context context) {
		super(context);
		mContext = context;
		density = context.getResources().getDisplayMetrics().density;	
		
		sExcellent = (String) context.getText(R.string.excellent);
		sGood = context.getString(R.string.good);
		sBefore = context.getString(R.string.before);
		sAfter = context.getString(R.string.after);
		sLow = context.getString(R.string.low_tone);
		sHigh = context.getString(R.string.high_tone);			
	}    
	
	/**
	 * Copies the first twelve entries, so result must hold at least twelve, then requests a
	 * redraw.
	 */
	public void setParam(short receiverDirection, int[] result){
		
		for (int i=0; i<12; i++)
		{
			resultData[i] = result[i];			
		}
		
		invalidate();
	}
	
	/**
	 * Stores each level at indices 0–5 and a quarter of it, by integer division, at 6–11. For
	 * HL1000 = 40 the second curve gets 10, so onDraw plots these two points on rows 8 and 2.
	 */
	public void setParam(int HL250, int HL500, int HL1000, int HL2000, int HL4000, int HL8000){
		resultData[0] = HL250;
		resultData[6] = HL250/4;
		resultData[1] = HL500;
		resultData[7] = HL500/4;
		resultData[2] = HL1000;
		resultData[8] = HL1000/4;
		resultData[3] = HL2000;
		resultData[9] = HL2000/4;
		resultData[4] = HL4000;
		resultData[10] = HL4000/4;
		resultData[5] = HL8000;
		resultData[11] = HL8000/4;

		invalidate();
	}
			
	
	/**
	 * Expects twelve comma-separated integers; any other count leaves the data unchanged. A
	 * non-numeric field throws after the earlier fields are already stored. Without invalidate
	 * here, the new values appear only on the view's next draw.
	 */
	public void setParam(int receiverDirection, String strParam) {	
		String[] parseStr = strParam.split(",");
		if (parseStr.length == 12 ){
			for (int i=0; i<12; i++){
				resultData[i] = Integer.parseInt(parseStr[i]);
			}
		}
		else return;		
	}	
		
	public void setDebugMode(boolean debug){
		this.debug = debug;
	}	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable drBack = mContext.getResources().getDrawable(R.drawable.graph_bg);

		drBack.setBounds(0 , 0, getWidth(), getHeight());
		drBack.draw(canvas);
		// Moves the origin 30 dp right and 35 dp down to the plot corner; this is undone before
		// the text is drawn.
		canvas.translate(density * 30, density * 35);
		
		//build grid		

		int width = (int) (getWidth() - 67.5* density);
		int height = (int)(getHeight() - 65 * density);
		// Six columns, column k at width*k/5 minus 3k dp.
		int []coordX ={0, (int) (width/5 - 3 * density), (int) (width*2/5 - 6 * density), (int) (width*3/5 - 9  * density), (int) (width*4/5 - 12 * density), (int) (width - 15 * density)};
		// Nine rows, row k at height*k/8 plus (8-k) dp, so row 0 sits 8 dp down and row 8 at the
		// full height. Larger values land lower: 23/5 = 4 gives height/2 + 4 dp.
		int []coordY ={(int) (8 * density), (int) (height/8 +7 * density), (int) (height/4 + 6 * density), (int) (height*3/8 + 5 * density),
					(int)(height/2 + 4 * density), (int) (height*5/8 + 3  * density), (int) (height*3/4 + 2  * density), (int)(height*7/8 + 1  * density), (int)(height )};
		Path pathLeft = new Path();
		pathLeft.reset();

		// Each point is shifted 7.5 dp right and 4 dp up from its grid crossing.
		pathLeft.moveTo(coordX[0] + (7.5f * density), coordY[resultData[0]/5] - (4 * density));
		for (int i=1; i<6; i++)
		{
			pathLeft.lineTo(coordX[i] + (7.5f * density), coordY[resultData[i]/5] - (4 * density));
		}
		pathLeft.lineTo(coordX[5] + (7.5f * density), coordY[resultData[5]/5] - (4 * density));
		
		// The standard size and the bounds are both width by height, so the path is drawn at 1:1
		// scale.
		PathShape spLeft = new PathShape(pathLeft,width,height);	
		ShapeDrawable sdPathLeft = new ShapeDrawable(spLeft);
		sdPathLeft.getPaint().setColor(Color.rgb(0,240,255));
		// Rounds the joins between points with a 25 dp radius, so the polyline draws as a smooth
		// curve.
		sdPathLeft.getPaint().setPathEffect(new CornerPathEffect( density * 25 ) );
		sdPathLeft.getPaint().setStyle(Paint.Style.STROKE);
		sdPathLeft.setBounds(0, 0, width, height);
		
		Path pathRight = new Path();
		pathRight.reset();
		
		// Built the same way as the first path, but reads entries 6–11.
		pathRight.moveTo(coordX[0] + (7.5f * density), coordY[resultData[6]/5] - (4 * density));
		
		for (int i=1; i<6; i++)
		{
			pathRight.lineTo(coordX[i] + (7.5f * density), coordY[resultData[i+6]/5] - ((4) * density));
		}
		pathRight.lineTo(coordX[5] + (7.5f * density), coordY[resultData[11]/5] - (4 * density));
		
		PathShape spRight = new PathShape(pathRight,width,height);
		ShapeDrawable sdPathRight = new ShapeDrawable(spRight);
		sdPathRight.getPaint().setColor(Color.rgb(230,222,64));
		sdPathRight.getPaint().setPathEffect(new CornerPathEffect( density * 25 ) );
		sdPathRight.getPaint().setStyle(Paint.Style.STROKE);
		sdPathRight.setBounds(0, 0, width, height);
	
		sdPathLeft.getPaint().setStrokeWidth(2 * density);
		sdPathRight.getPaint().setStrokeWidth(2 * density);
			
		sdPathLeft.draw(canvas);
		sdPathRight.draw(canvas);
 
		// In debug mode, writes each raw value in red at its own plotted point.
		if(debug){		
			Paint mpaint = new Paint();
			mpaint.setTextSize( 9 * density);
			mpaint.setColor(Color.RED);
			mpaint.setTextAlign(Paint.Align.CENTER);
			
			for (int i=0; i<6; i++)
			{
				canvas.drawText(resultData[i]+"", coordX[i] + (7.5f * density), coordY[resultData[i]/5] - ((4) * density),mpaint);
			}
			for (int i=0; i<6; i++)
			{
				canvas.drawText(resultData[i+6]+"", coordX[i] + (7.5f * density), coordY[resultData[i+6]/5] - ((4) * density),mpaint);
			}				
		}
		
		// Restores the origin so the labels below use view coordinates.
		canvas.translate(-1 * density * 30, -1 * density * 35);

		Paint paint=new Paint();
		paint.setTextSize(9 * density);
		paint.setColor(0xFF9CAFB8);
		paint.setTextAlign(Paint.Align.RIGHT);		
		canvas.drawText(sBefore, getWidth() * 0.82f , 20 * density,paint);

		canvas.drawText(sAfter, getWidth() * 0.82f , 32 * density,paint);
		paint.setTextSize(11 * density);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(sLow, 30 * density , 185 * density,paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(sHigh, getWidth() - 31 * density , 185 * density,paint);

		Rect textRect = new Rect();
		// Measures the shorter of the two strings, at the 11 dp size set above, to get the x of
		// the rotation pivot.
		if(sExcellent.length() > sGood.length() ){
			paint.getTextBounds(sGood, 0, sGood.length(), textRect);
		}else{
			paint.getTextBounds(sExcellent, 0, sExcellent.length(), textRect);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		// A -90 degree rotation about that pivot draws the next two labels turned a quarter turn
		// counterclockwise.
		canvas.rotate(-90, textRect.exactCenterX(), 95 * density);		
		canvas.drawText(sGood, -10 * density , 100 * density,paint);
		canvas.drawText(sExcellent, 45 * density , 100 * density,paint);	

	}
}
