/*
 * Drives a ListView from a list of ListRow descriptions, where each row names a layout and each of
 * its RowContent entries names a child view id plus a type code that picks how setData fills that
 * child. getView creates a ListRowView for an empty slot or rebinds a recycled one through
 * setData, then applies row-level click and long-click handling from the row's flags. Row clicks
 * and child-view clicks all go to the single viewOnClickInterface with the row position, and long
 * clicks go to viewOnLongClickInterface. Either callback may be null, and then its events are
 * dropped.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends BaseAdapter {
	/**
	 * Receives the view that was clicked and the adapter position of its row, whether the whole
	 * row or one child view inside it was clicked.
	 */
	public interface viewOnClickInterface
	{
		public void onClick(View view, int position);
	}
	
	public interface viewOnLongClickInterface
	{
		public void onLongClick(View view, int position);
	}
	
	/**
	 * getRowType is expected to return one of these values, because ListView requires every view
	 * type to lie in 0 to ROW_TYPE_COUNT - 1, so adding a type also means raising ROW_TYPE_COUNT.
	 */
	public static class RowType
	{
		public static int ROW_TYPE_NORMAL_ROW0 = 0;
		public static int ROW_TYPE_NORMAL_ROW1 = 1;
		public static int ROW_TYPE_NORMAL_ROW2 = 2;
		public static int ROW_TYPE_NORMAL_ROW3 = 3;
		public static int ROW_TYPE_NORMAL_ROW4 = 4;
		
		public static int ROW_TYPE_COUNT =5;
	}
	
	/**
	 * Codes returned by RowContent.getType; each one selects a case in ListRowView.setData, and a
	 * code not listed here leaves that child view untouched.
	 */
	public static class RowUtilsContent
	{
		public static final int TEXT = 0;
		public static final int EDIT_TEXT = 1;
		public static final int IMAGE = 2;
		public static final int BUTTON = 3;
		public static final int CHECK_BOX = 4;
		public static final int LINEAR_LAYOUT = 5;
		public static final int RELATIVE_LAYOUT = 6;
		public static final int PROGRESS = 7;
	}
	/**
	 * Holds the caller's list by reference, so later changes to it show in the list after the
	 * adapter is told its data changed.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();
	private viewOnClickInterface viewOnClickInterface;
	private viewOnLongClickInterface viewOnLongClickInterface;

	/**
	 * Both callbacks stay null with this constructor, so every click and long click is ignored.
	 */
	public CommonListAdapter(Context context, 
			   List<ListRow> rows) {
		this.rows = rows;
		
	}

	public CommonListAdapter(Context context, 
			   List<ListRow> rows,
			   viewOnClickInterface viewOnClickInterface,
			   viewOnLongClickInterface viewOnLongClickInterface) {

		this.rows = rows;
		this.viewOnClickInterface = viewOnClickInterface;
		this.viewOnLongClickInterface = viewOnLongClickInterface;
		
	}
	
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Out-of-range positions and rows whose isSelectable is false are disabled; all other rows get
     * BaseAdapter's default answer.
     */
    @Override
    public boolean isEnabled(int position) {
       	if(position < rows.size() && rows.get(position).isSelectable()){
       		return super.isEnabled(position);
       	}
    	return false;
    }
    
    /**
     * Tolerates an empty list and positions past the end. For example, with three rows and
     * position 5 it returns the type of row 2.
     */
    @Override
    public int getItemViewType(int position) {
    	if(rows == null || rows.size() == 0)
    	{
    		return 0;
    	}
    	if( position >= rows.size())
    	{
    		return rows.get(rows.size()-1).getRowType();
    	}
    	return rows.get(position).getRowType();
    }
    
    /**
     * Fixed at 5, so rows sharing a type must share a layout, since ListView only hands back
     * recycled views of the same type.
     */
    @Override
    public int getViewTypeCount() {
      return RowType.ROW_TYPE_COUNT;
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListRow row = rows.get(position);
		ListRowView rowView;
		// A new slot inflates the row's layout; a recycled view already holds a layout of the same
		// row type and is only refilled.
		if (convertView == null) {
			rowView = new ListRowView(context, row, position);
		} else {
			rowView = (ListRowView) convertView;
			rowView.setData(row, position);
		}
		// The whole row reacts to taps only when isListViewChecked is true; otherwise
		// setClickable(false) makes taps pass through to the list.
		rowView.setClickable(row.isListViewChecked());
		if(rowView.isClickable())
		{
			rowView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if(viewOnClickInterface != null)
					{
						viewOnClickInterface.onClick(rowView, position);
					}
				}			
			});
		}
		// Returning false leaves the long click unconsumed. Without a long-click flag, the
		// listener and long-clickability are both cleared so a recycled view does not keep the
		// previous row's handler.
		if(row.isLongClicked())
		{
			rowView.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View arg0) {
					if(viewOnLongClickInterface != null)
					{
						viewOnLongClickInterface.onLongClick(rowView, position);
					}
					return false;
				}	
			});
		}
		else
		{
			rowView.setOnLongClickListener(null);
			rowView.setLongClickable(false);
		}
		return rowView;
	}

	/**
	 * Always the application instance, set before either constructor body runs; used for inflating
	 * rows, loading images and resolving drawables.
	 */
	private Context context = MyApplication.getInstance();

	// Shared listener for views that carry their row position as tag
	private View.OnClickListener onClickListener= new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			if(viewOnClickInterface != null)
			{
				// The tag must be an Integer, which the LINEAR_LAYOUT case in setData sets to the
				// row position just before attaching this listener.
				viewOnClickInterface.onClick(view, (Integer)view.getTag());
			}
		}
	};

	/**
	 * One row view whose children are inflated straight into this RelativeLayout, so findViewById
	 * on it finds the ids named by RowContent.
	 */
	public class ListRowView extends RelativeLayout {

		private ListRow row;

		public ListRowView(Context context, ListRow row, int itemPosition) {
			super(context);
			this.row = row;
			
			// Passing this as the root attaches the inflated layout's children under this view
			// before setData looks them up.
			inflate(context, row.getLayout_id(), this);
			setData(row, itemPosition);
		} 

		public ListRow getRow() {
			return row;
		}
		
		@SuppressLint("NewApi")
		public void setData(ListRow row, final int itemPosition) {
			List<RowContent> rowContents = row.getRowContents();

			int count = rowContents.size();
			if(count > 0)
			{
				for(int i=0; i<count; i++){
					RowContent rowContent = rowContents.get(i);
					int layout_id = rowContent.getLayout_id();
					int type = rowContent.getType();
					switch(type)
					{
					case RowUtilsContent.TEXT:
						// Highlighted text only replaces the text with the spannable string;
						// visibility, colour and background are not touched on that path.
						if(rowContent.isShowHighLightKeyWords())
						{
							showHighLightView(rowContent);
						}
						else
						{
							TextView tv = (TextView)this.findViewById(layout_id);
							if(tv != null)
							{
								if(rowContent.visible == View.VISIBLE)
								{
									tv.setVisibility(View.VISIBLE);
									tv.setText(rowContent.getText());
									// -1 is the "not set" marker for colour and background here,
									// so such a row keeps the TextView's current colour.
									if(-1 != rowContent.getColor())
									{
										tv.setTextColor(rowContent.getColor());
									}
									int bgImg_id = rowContent.getImage_id();
									if(-1 != bgImg_id)
									{
										// If fetching the Drawable throws, setBackgroundResource
										// retries with the same id.
										try{
											Drawable dr = context.getResources().getDrawable(bgImg_id);
											tv.setBackground(dr);
										}
										catch(Exception e)
										{
											e.printStackTrace();
											tv.setBackgroundResource(bgImg_id);
										}
									}
								}
								else if(rowContent.visible == View.INVISIBLE)
								{
									tv.setVisibility(View.INVISIBLE);
								}
								else
								{
									tv.setVisibility(View.GONE);
								}
							}
						}
						// The click listener passes the captured itemPosition; the else branch
						// clears the listener and clickability so a recycled view stops reporting
						// clicks for an earlier row.
						if(rowContent.isClicked())
						{
							TextView button = (TextView) this.findViewById(layout_id);
							button.setOnClickListener(new OnClickListener() { 
								@Override 
								public void onClick(View v) 
								{
									if(viewOnClickInterface != null)
									{
										viewOnClickInterface.onClick(v, itemPosition);
									}
								}
							});
						}
						else
						{
							View tvView = this.findViewById(layout_id);
							if(tvView != null)
							{
								tvView.setOnClickListener(null);
								tvView.setClickable(false);
							}
						}
						break;
						
					case RowUtilsContent.EDIT_TEXT:
						EditText et = (EditText)findViewById(layout_id);
						if(et != null)
							et.setText(rowContent.getText());
						break;
					case RowUtilsContent.IMAGE:
							ImageView img = (ImageView)findViewById(layout_id);
							// Clearing the bitmap first stops a recycled view from showing the
							// previous row's picture while the new one loads.
							img.setImageBitmap(null);
							String imageBm = rowContent.getImageURL();
							// A non-empty URL loads from the network through Glide, with getPicURL
							// turning the stored value into a full address. Only the other branch
							// applies src, icon, visibility and the click listener.
							if(imageBm != null && !"".equals(imageBm))
							{
								
								img.setTag(imageBm);
							
							// The URL is also stored as the view's tag.
							if(rowContent.isCircleImage()){
								GlideUtils.displayImageCircle(context,HttpRequest.getInstance().getPicURL(imageBm),img);
							}else{
								GlideUtils.displayImage(context,HttpRequest.getInstance().getPicURL(imageBm),img);
							}
							int bgImg_id = rowContent.getImage_id();
							if(-1 != bgImg_id)
							{
								try{
									Drawable dr = context.getResources().getDrawable(bgImg_id);
									img.setBackground(dr);
								}
								catch(Exception e)
								{
									e.printStackTrace();
									img.setBackgroundResource(bgImg_id);
								}
							}
							}
							else
							{
								int bgImg_id = rowContent.getImage_id();
								if(-1 != bgImg_id)
								{
									try{
										Drawable dr = context.getResources().getDrawable(bgImg_id);
										img.setBackground(dr);
									}
									catch(Exception e)
									{
										e.printStackTrace();
										img.setBackgroundResource(bgImg_id);
									}
								}
								// 0 means no source resource. An icon bitmap, set afterwards,
								// replaces any source resource.
								int src_id = rowContent.getSrcResource_id();
								if(src_id != 0)
								{
									img.setImageResource(src_id);
								}
								if(rowContent.getIcon() != null)
									img.setImageBitmap(rowContent.getIcon());
								if(rowContent.visible == View.VISIBLE)
								{
									img.setVisibility(View.VISIBLE);
								}
								else if(rowContent.visible == View.INVISIBLE)
								{
									img.setVisibility(View.INVISIBLE);
								}
								else
								{
									img.setVisibility(View.GONE);
								}
								if(rowContent.isClicked())
								{
									img.setOnClickListener(new OnClickListener() { 
										@Override 
										public void onClick(View v) 
										{
											if(viewOnClickInterface != null)
											{
												viewOnClickInterface.onClick(v, itemPosition);
											}
										}
									});
								}
							}
							// Width and height of 0 keep the size from the layout file; other
							// values are written into the existing layout params.
							if(rowContent.getWidth() != 0)
								img.getLayoutParams().width= rowContent.getWidth();
							if(rowContent.getHigth() != 0)
								img.getLayoutParams().height= rowContent.getHigth();
						break;
					case RowUtilsContent.BUTTON:
						Button button = (Button) this.findViewById(layout_id);
						if(button != null)
							button.setText(rowContent.getText());
						// A listener is only ever added here, never removed.
						if(rowContent.isClicked())
						{
							button.setOnClickListener(new OnClickListener() { 
								@Override 
								public void onClick(View v) 
								{
									if(viewOnClickInterface != null)
									{
										viewOnClickInterface.onClick(v, itemPosition);
									}
								}
							});
						}
						break;
					case RowUtilsContent.CHECK_BOX:
						CheckBox checkBox = (CheckBox) this.findViewById(layout_id);
						checkBox.setChecked(rowContent.isChecked());
						if(rowContent.visible == View.VISIBLE)
						{
							checkBox.setVisibility(View.VISIBLE);
						}
						else if(rowContent.visible == View.INVISIBLE)
						{
							checkBox.setVisibility(View.INVISIBLE);
						}
						else
						{
							checkBox.setVisibility(View.GONE);
						}
						if(rowContent.isClicked())
						{
							checkBox.setOnClickListener(new OnClickListener() { 
								@Override 
								public void onClick(View v) 
								{
									if(viewOnClickInterface != null)
									{
										viewOnClickInterface.onClick(v, itemPosition);
									}
								}
							});
						}
						else
						{
							rowContent.setClicked(false);
						}
						break;
						case RowUtilsContent.LINEAR_LAYOUT:
							LinearLayout linShowLay = (LinearLayout)findViewById(layout_id);
							if(linShowLay != null)
							{
								if(rowContent.visible == View.VISIBLE)
								{
									linShowLay.setVisibility(View.VISIBLE);
								}
								else if(rowContent.visible == View.INVISIBLE)
								{
									linShowLay.setVisibility(View.INVISIBLE);
								}
								else
								{
									linShowLay.setVisibility(View.GONE);
								}
							}
							if(rowContent.isClicked())
							{
								// Tags the layout with its position for the shared
								// onClickListener, which reads the position back from the tag.
								linShowLay.setTag(itemPosition);
								linShowLay.setOnClickListener(onClickListener);
							}
							// A non-zero width replaces the layout params with LinearLayout params
							// of that width and a height of -1, which is MATCH_PARENT.
							if(rowContent.getWidth() != 0)
								linShowLay.setLayoutParams(new LinearLayout.LayoutParams(rowContent.getWidth(), -1));
							if(-1 != rowContent.getImage_id())
							{
								linShowLay.setBackgroundResource(rowContent.getImage_id());
							}
							break;
						case RowUtilsContent.RELATIVE_LAYOUT:
							RelativeLayout relShowLay = (RelativeLayout)findViewById(layout_id);
							if(relShowLay != null)
							{
								if(rowContent.visible == View.VISIBLE)
								{
									relShowLay.setVisibility(View.VISIBLE);
								}
								else if(rowContent.visible == View.INVISIBLE)
								{
									relShowLay.setVisibility(View.INVISIBLE);
								}
								else
								{
									relShowLay.setVisibility(View.GONE);
								}
							}
							if(rowContent.isClicked())
							{
								relShowLay.setTag(itemPosition);
								relShowLay.setOnClickListener(new OnClickListener() { 
									@Override 
									public void onClick(View v) 
									{
										if(viewOnClickInterface != null)
										{
											viewOnClickInterface.onClick(v, itemPosition);
										}
									}
								});
							}
							if(rowContent.getWidth() != 0)
								relShowLay.getLayoutParams().width= rowContent.getWidth();
							if(rowContent.getHigth() != 0)
								relShowLay.getLayoutParams().height= rowContent.getHigth();
							// Here 0, not -1, means no colour. When both a colour and an image id
							// are set, the resource is applied last, so it replaces the colour.
							if(rowContent.getColor() != 0)
							{
								relShowLay.setBackgroundColor(rowContent.getColor());
							}
							if(-1 != rowContent.getImage_id())
							{
								relShowLay.setBackgroundResource(rowContent.getImage_id());
							}
						break;
						case RowUtilsContent.PROGRESS:
							ProgressBar progressBar = (ProgressBar)findViewById(layout_id);
							if(progressBar != null)
							{
								if(rowContent.visible == View.VISIBLE)
								{
									progressBar.setVisibility(View.VISIBLE);
									// -1 leaves the bar's current progress unchanged.
									if(rowContent.getCurProgress() != -1)
									{
										progressBar.setProgress(rowContent.getCurProgress());
									}
								}
								else if(rowContent.visible == View.INVISIBLE)
								{
									progressBar.setVisibility(View.INVISIBLE);
								}
								else
								{
									progressBar.setVisibility(View.GONE);
								}
							}
							break;						
					}
				}
			}

		}

		public void showHighLightView(RowContent rowContent) {
			TextView tv = (TextView)this.findViewById(rowContent.getLayout_id());
			if(tv != null )
			{
				// A null spannable leaves whatever text the view already had.
				SpannableString spannelString = rowContent.getSpannelString();
				if(spannelString != null)
				{
					tv.setText(spannelString);
				}
			}
		}
	}


}
