/*
 * Lays out a list of image beans as a grid of thumbnails inside one RelativeLayout, and a click on
 * any thumbnail opens a full preview at that index. A caller binds data through setDate, either
 * with a known width or with a container whose width is read once it has been laid out. That width
 * then sets the column count, the thumbnail query suffix, the cell size and the total height,
 * computed in that order before any cell is added. Each cell is placed absolutely by padding a
 * wrapper, and selectedList matches mList position for position, so a click index maps straight
 * into the preview list.
 */
package com.solsaro.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.client_util.R;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaPreviewActivity;
import com.solsaro.dao.bean.ImageBean;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;
import java.util.List;

/**
* @ClassName: ImageListView 
* @Description: ImageListView
*/
public class ImageListView extends LinearLayout {
	private Context mContext = null;
	private Activity mActivity ;
	protected Fragment mFargment ;
	public RelativeLayout mLayout;  //展示图片的布局
	/**
	 * Holds the view's own copy of the last bound list, cleared and refilled on each bind.
	 */
	public List<ImageBean> mList = new ArrayList<ImageBean>();
	
	public ArrayList<MediaInfo> selectedList = new ArrayList<MediaInfo>(); //预览用的图片列表
	/**
	 * Inner width in pixels available to the grid; imageSize and the layout height are both
	 * derived from it.
	 */
	public int maxWidth = 0;
	public int mColumns = 0;
	public int mRows = 0;
	/**
	 * Side length of one grid cell, margins included; set by initColumns.
	 */
	public int imageSize = 0;
	public int mPadding = 4;  //每个图片的外边距
	public String mImageQNSize="";  // 图片缩略参数
	/**
	 * Latest list handed to the container-based setDate, compared on the deferred run to drop a
	 * binding that a newer call has replaced.
	 */
	private List<ImageBean> mPendingList;
	
	public ImageListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_imagelist, this);
		mLayout = (RelativeLayout) findViewById(R.id.view_imagelist_rl);
		
	}

	public int getCount() {
		return mList.size();
	}

	public ImageBean getItem(int index) {
		return mList.get(index);
	}

		
	/**
	 * 根据图片个数来计算列数和图片的尺寸。约定：
	 * 图片个数为1个时，一行 两列，图片靠左
	 * 图片个数为2个时，一行 两列，图片靠左
	 * 图片个数为3-6个时，每行三列
	 * 图片个数为7-8个时，两行 每行四列
	 * 图片个数为9个时，三行 每行三列
	 * 图片个数为大于9个时，每行三列
	 */
	private void initColumns() {
		// Counts of zero, one or two share this two-column branch and its larger thumbnail suffix.
		if(mList.size()<=2){
			mColumns = 2; //列数
			mImageQNSize = "?imageView2/1/w/500/h/500";
		}else if(mList.size()>=3&&getCount()<=6||getCount()==9){
			// Reached for 3 to 6 images or exactly 9, since && binds tighter than ||; 7, 8 and
			// counts above 9 go on to the later branches.
			mColumns = 3; //列数
			mImageQNSize = "?imageView2/1/w/300/h/300";
		}else if(mList.size()==7||getCount()==8){
			mColumns = 4; //列数
			mImageQNSize = "?imageView2/1/w/200/h/200";
		}else{
			mColumns = 3; //列数
			mImageQNSize = "?imageView2/1/w/300/h/300";
		}
		// Integer division: 720 px over 3 columns gives 240 px cells, and any remainder is left
		// unused at the right edge.
		imageSize = maxWidth / mColumns; //显示图片的width 和hight
		
	}
	
	/**
	 * 根据图片个数调整布局的高度，宽度为maxWidth
	 */
	private void autoHeight(){
		// With zero images the height stays at maxWidth; more than nine take one imageSize per row.
		int height = maxWidth; //显示图片的height
		switch (mList.size()) {
		case 1:
			height = maxWidth /2;
			break;
		case 2:
			height = maxWidth /2;
			break;
		case 3:
			height = (int) (maxWidth * 0.3333);
			break;
		case 4:
			height = (int) (maxWidth * 0.6666);
			break;
		case 5:
			height = (int) (maxWidth * 0.6666);
			break;
		case 6:
			height = (int) (maxWidth * 0.6666);
			break;
		case 7:
			height = maxWidth /2;
			break;
		case 8:
			height = maxWidth /2;
			break;
		case 9:
			height = maxWidth;
			break;
		default:
			if (mList.size() > 9) {
				// Ceiling of count over columns, times the cell size: 12 images in 3 columns of
				// 240 px give (12+2)/3 = 4 rows, so 960 px.
				height = (mList.size() + mColumns - 1) / mColumns * imageSize;
			}
			break;
		}
		// Width is pinned to maxWidth so the absolute cell offsets line up with the computed
		// columns.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(maxWidth, height);  //图片的父布局
		mLayout.setLayoutParams(para);
	}

	/**
	 * 绑定图片资源列表到布局; the width is the container's inner width, taken once it is laid out.
	 * @param activity
	 * @param fargment
	 * @param container
	 * @param list
	 */
	public void setDate(final Activity activity, final Fragment fargment, final View container, final List<ImageBean> list) {
		// Recorded before the width check so a deferred run started by an earlier call can tell it
		// is stale.
		mPendingList = list;
		if (container.getWidth() == 0) {
			// Clears the previous images so a recycled view does not show them while the width is
			// still unknown.
			mLayout.removeAllViews();
			container.post(new Runnable() {
				@Override
				public void run() {
					// a recycled row may have been bound to another list meanwhile
					if (mPendingList == list && container.getWidth() > 0)
						setDate(activity, fargment, container, list);
				}
			});
			return;
		}
		// Subtracts the container's horizontal padding: a 720 px container with 16 px on each side
		// yields 688 px.
		setDate(activity, fargment, container.getWidth() - container.getPaddingLeft() - container.getPaddingRight(), list);
	}

	public void setDate(Activity activity,Fragment fargment, int maxwidth, List<ImageBean> list) {
		mActivity = activity;
		mFargment = fargment;
		maxWidth = maxwidth;
		// Copies into the view's own list, so later changes to the caller's list do not shift
		// positions already drawn.
		mList.clear();
		mList.addAll(list);
		
		// Rebuilt in the same order as mList, with one entry per bean even when its URL is null,
		// so click indices stay aligned with the preview list.
		selectedList.clear();
		for (ImageBean char_bean : mList) {
			MediaInfo m = new MediaInfo();
			m.type = 0;
			m.url = char_bean.getUrl();
			selectedList.add(m);
		}
		
		// Order matters: initColumns sets mColumns and imageSize, which autoHeight and getView
		// both read.
		mLayout.removeAllViews();
		initColumns();
		autoHeight();
		int count = mList.size();
		for (int position = 0; position < count; position++) {
			getView(position, mList.get(position));
		} 
	}

	/**
	 * 动态加载view
	 * @param position
	 * @param obj
	 */
	public void getView(int position, ImageBean obj) {
		// A skipped bean leaves its cell empty but keeps its slot, because later positions come
		// from the index, not from the number of views added.
		if (obj==null||obj.getUrl()==null) {
			return ;
		}
		final int index = position;
		
		LinearLayout ll = new LinearLayout(mContext);  //为了layout居中
		LinearLayout.LayoutParams llpara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		// Row-major placement: with 3 columns of 240 px, position 4 lands at x = 1*240 = 240 and y
		// = 1*240 = 240.
		int x = position % mColumns * imageSize;  // x坐标
		int y = position / mColumns * imageSize;  // y坐标
		ll.setPadding(x, y, 0, 0);
		ll.setLayoutParams(llpara);
		ll.setGravity(Gravity.CENTER);
		
		// The image is the cell size less a margin on each side, so image plus margins fills
		// exactly imageSize.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(imageSize - mPadding * 2, imageSize - mPadding * 2);
		ImageView imageview = new ImageView(mContext);
		
		para.setMargins(mPadding, mPadding, mPadding, mPadding);
		imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageview.setLayoutParams(para);
		// Loads the thumbnail URL with the size suffix chosen in initColumns.
		UilActivity.ShowImage(getImageUri(obj), imageview);
		
		imageview.setOnClickListener(new ImageOnClickListener(index));
		ll.addView(imageview);
		mLayout.addView(ll);
	}
	
	/**
	 * 缩略图地址
	 */
	protected String getImageUri(ImageBean obj) {
		// Result is the bean URL followed by the suffix, for example the URL plus
		// "?imageView2/1/w/300/h/300" in a three-column grid.
		return obj.getUrl()+mImageQNSize;
	}

	class ImageOnClickListener implements OnClickListener {
		private int index;
		public ImageOnClickListener(int index) {
			this.index=index;
		}
		@Override
		public void onClick(View v) {
			onImageClick(index);
		}
	}

	protected void onImageClick(int index) {
			// A fragment, when set, takes precedence so the preview result returns to it; with
			// neither set, the click does nothing.
			if(mFargment!=null){
				MediaPreviewActivity.gotoPreviewForResult(mFargment,selectedList, index, 0);
			}else{
				if(mActivity!=null){
					MediaPreviewActivity.gotoPreviewForResult(mActivity,selectedList, index,0);
				}
			}
	}
	
	
}
