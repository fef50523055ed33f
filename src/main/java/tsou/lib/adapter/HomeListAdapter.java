/*
 * Shows home-screen channels either as rows with an image, a title and a description, or as bare
 * images, depending on TsouConfig.VERTICAL_SHOW_TYPE. Every clickable view is tagged with its
 * position, and onClick uses that tag to open the list screen for the channel through Skip. The
 * constructor reads the default display size into width and height.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 首页passager listview 适配器
 *
 */
public class HomeListAdapter extends TsouAdapter<ChannelBean> implements View.OnClickListener {

	
    int width;
    int height;

    /**
     * Gets the WindowManager from the context and passes it to the two-argument constructor.
     */
    public HomeListAdapter(Context context) {
        this(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    @SuppressWarnings("deprecation")
	public HomeListAdapter(Context context, WindowManager wm) {
        super(context);

        Display display = wm.getDefaultDisplay();
        width = display.getWidth();// 手机宽，分辨率
        height = display.getHeight();// 手机高
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// Only a value of 1 selects the row layout. Any other value makes each item a bare
    	// XImageView created in code.
    	if (TsouConfig.VERTICAL_SHOW_TYPE == 1) {
	    	HolderView holder;
	
	        if (convertView == null) {
	
	            holder = new HolderView();
	            convertView = View.inflate(mContext, R.layout.home_list_item, null);
	            holder.gallery_text = (TextView) convertView.findViewById(R.id.ItemText);
	            holder.itemtext_info = (TextView) convertView.findViewById(R.id.ItemText_Info);
	            holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
	            convertView.setTag(holder);
	
	        } else
	            holder = (HolderView) convertView.getTag();
	
	        holder.imageViewList.setImageURL(mData.get(position).getLogo());
	        holder.gallery_text.setText(mData.get(position).getTitle());
	        holder.itemtext_info.setText(mData.get(position).getDes());
	        // All three views carry the position, so a tap on the image, the title or the
	        // description opens the same channel.
	        holder.imageViewList.setTag(position);
	        holder.gallery_text.setTag(position);
	        holder.itemtext_info.setTag(position);
	        holder.imageViewList.setOnClickListener(this);
	        holder.gallery_text.setOnClickListener(this);
	        holder.itemtext_info.setOnClickListener(this);
    	}else {
	    	if (convertView == null) {
	    		convertView = new XImageView(mContext);
	    	}
	    	XImageView image = (XImageView) convertView;
	    	image.setImageURL(mData.get(position).getLogo(), true);
	    	image.setTag(position);
	    	image.setOnClickListener(this);
		}

        return convertView;
    }

    class HolderView {
        public XImageView imageViewList;

        TextView gallery_text;
        TextView itemtext_info;
    }
    
	@Override
	public void onClick(View view) {
		// The tag is the boxed position set in getView, and it is mapped back to the channel
		// through getItem.
		int position = (Integer) view.getTag();
		new Skip(mContext).skipToListActivity(getItem(position));
	}

}
