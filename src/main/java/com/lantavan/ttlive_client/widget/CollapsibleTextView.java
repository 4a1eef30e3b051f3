/*
 * Shows a text block that collapses to five lines when longer, with a label below it (bt_spread)
 * that appears only in that case. The caller passes each item's cached line count with its
 * position; setText uses that count, or measures the text when the count is -1, and reports
 * measured and laid-out counts back through the callback so an adapter can cache them. Taps on the
 * text and on the label go to the same caller listener; the view never expands the text by itself.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.PixelUtil;

public class CollapsibleTextView extends LinearLayout{

	private int nowType;
	private TextView tv_context, bt_spread;
	private String text, shrinkup = "收起", spread = "查看全文";
	private View.OnClickListener onClickListener;	
	private View.OnLongClickListener onLongClickListener;
	private textViewLineCntCallback textViewCallback;
	private int position;
	/**
	 * The cap used when the text is known to fit; it is one above the five-line collapsed height.
	 */
	private static final int DEFAULT_MAX_LINE_COUNT = 6;
	private int spaceWidth = 0;
	
	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = inflate(context, R.layout.collapsible_textview, this);
		view.setPadding(0, -1, 0, 0);
		// The 68 dp width that getLineNumber subtracts from the screen width as space the text
		// cannot use.
		spaceWidth = PixelUtil.dip2px(context, 68);

		tv_context = (TextView) view.findViewById(R.id.tv_context);
		bt_spread = (TextView) view.findViewById(R.id.bt_spread);

		tv_context.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
			}
		});
		
		tv_context.setOnLongClickListener(new View.OnLongClickListener() {
			
			public boolean onLongClick(View v) {
				if (onLongClickListener != null) {
					// Returns true whether or not a listener is set, so every long press is
					// consumed and no click follows it.
					onLongClickListener.onLongClick(v);
				}
				return true;
			}
		});

		bt_spread.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
			}
		});

		bt_spread.setText(spread);
	    tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);
	}

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	/**
	 * lineCount is the caller's cached count for this position: above 5 collapses the text and
	 * shows the label, exactly 5 shows five lines without the label, -1 forces a measurement, and
	 * any other value uses the default cap.
	 */
	public void setText(String text, OnClickListener onClickListener, int position, int lineCount, 
			textViewLineCntCallback textViewCallback, View.OnLongClickListener longListener) {
		
		this.onClickListener = onClickListener;
		this.textViewCallback = textViewCallback;
		this.onLongClickListener = longListener;

		this.text = text;
		tv_context.setText(text);
		
		tv_context.setTextColor(Color.parseColor("#eeeeee"));
		tv_context.setTextSize(14);
		
		this.position = position;
		
		if(lineCount > 5){
			tv_context.setMaxLines(5);
			bt_spread.setVisibility(View.VISIBLE);
		}else if(lineCount == 5){ 
			tv_context.setMaxLines(5);
			bt_spread.setVisibility(View.GONE);
		}else{
			if(lineCount == -1){
				// The text is reset to 6 lines before measuring, so an earlier 5-line cap does not
				// shorten the result; a 6-line result is still enough to tell more than five lines
				// from five.
				tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);  

				int line = getLineNumber();
				if(line > 5){
					tv_context.setMaxLines(5);
					bt_spread.setVisibility(View.VISIBLE);
				}else if(line == 5){ 
					tv_context.setMaxLines(5);
					bt_spread.setVisibility(View.GONE);
				}else{
					tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);
					bt_spread.setVisibility(View.GONE);
				}
				
				if(textViewCallback != null){
					// Reports the measured count so the caller can pass it back as lineCount next
					// time and skip measuring.
					textViewCallback.returnTextViewLineNum(line, position);	
				}	
			}else{
				tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);
				bt_spread.setVisibility(View.GONE);
			}
		}	
	}
	
	private int getLineNumber(){
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		// Measures at the screen width less 68 dp, with AT_MOST width and unbounded height, to
		// approximate the width the text gets in the list.
		int validWidth = wm.getDefaultDisplay().getWidth() - spaceWidth;
		int widthSpec = MeasureSpec.makeMeasureSpec(validWidth, MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		tv_context.measure(widthSpec, heightSpec);
		
		
		int singleLineHeight = tv_context.getLineHeight();
		int textViewHeight = tv_context.getMeasuredHeight();
		// Rounds up: a height of 100 px with a line height of 30 gives 3 with a remainder of 10,
		// so 4 lines.
		int lineNumber = textViewHeight/singleLineHeight;

		if(textViewHeight % singleLineHeight != 0){
			lineNumber += 1;
		}
		
		return lineNumber;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		// Runs after every layout pass, so the callback can fire many times for the same position.
		int lineCount = tv_context.getLineCount();
		if(textViewCallback != null){
			textViewCallback.returnTextViewLineNum(lineCount, position);	
		}		
	}
	
	public int getNowType() {
		return nowType;
	}

	public void setNowType(int nowType) {
		this.nowType = nowType;
	}
	
	public interface textViewLineCntCallback{
		public void returnTextViewLineNum(int lineCnt, int index);		
	}
}
