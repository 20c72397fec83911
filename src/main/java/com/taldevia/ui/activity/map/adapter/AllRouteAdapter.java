/*
 * Fills each row of a transit route list with a summary of one route line. The summary is the bus
 * and subway line titles joined in travel order, plus a line giving total minutes, stations passed
 * and metres walked. getView reuses rows through a ViewHolder kept in the view tag. It reads the
 * steps of the line again on every bind, so nothing is cached between calls.
 */
package com.taldevia.ui.activity.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.taldevia.R;

import java.util.List;

public class AllRouteAdapter extends BaseAdapter {
	private final String tag = AllRouteAdapter.class.getSimpleName();
	// 上下文
	private Context mContext;
	LayoutInflater inflater;
	// 数据源
	private List<TransitRouteLine> mList;

	// 初始化操作
	public AllRouteAdapter(Context context, List<TransitRouteLine> list) {
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
	}

	// 实现Adapter窗口数量方法
	@Override
	public int getCount() {
		return mList.size();
	}

	// 实现方法
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	// 实现方法
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 显示操作
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the list is null or empty, nothing is inflated or bound and the given convertView
		// is returned unchanged.
		if (mList != null && mList.size() > 0) {
			ViewHolder holder = null;
			// A row is inflated only when no reused view is supplied; a reused row already carries
			// the holder that was set in its tag when it was inflated.
			if (convertView == null) {
				// 创建holder
				holder = new ViewHolder();
				// 取得列映射布局
				convertView = inflater.inflate(
						R.layout.transit_all_route_line_layout, null, false);
				// 取得当前布局的控件
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.other = (TextView) convertView.findViewById(R.id.other);
				// 将当前view组件与holder绑定
				convertView.setTag(holder);
			} else {
				// 取出holder
				holder = (ViewHolder) convertView.getTag();
			}
			// 取得特定数据
			TransitRouteLine routeLine = mList.get(position);
			if (routeLine != null) {
				// name collects line titles, count sums the stations passed on bus and subway
				// steps, and distance sums the lengths of walking steps.
				StringBuffer name = new StringBuffer();
				int count = 0;
				int distance=0;
				if (!TextUtils.isEmpty("" + routeLine.getDuration())) {
					// 取得数据
					List<TransitRouteLine.TransitStep> list = routeLine
							.getAllStep();
					// Steps are read in route order. For example, bus "A" passing 3 stations, then
					// a walk of 300, then subway "B" passing 5 stations, gives name "A——B", count
					// 8 and distance 300.
					for(TransitRouteLine.TransitStep t:list){
                        //获得线路属性:步行,公交,地铁
                        TransitRouteLine.TransitStep.TransitRouteStepType type = t.getStepType();
                        if(type!=null){
                            switch (type){
                                case BUSLINE:
                                    if(t.getVehicleInfo()!=null){
                                        VehicleInfo info=t.getVehicleInfo();
                                        String title=info.getTitle();
                                        if(!TextUtils.isEmpty(title)){
                                            // The separator goes only between titles, so the first
                                            // title has none. A step with an empty title adds
                                            // nothing to the name but still adds its stations to
                                            // count.
                                            if(name.length()==0){
                                                name.append(title);
                                            }else{
                                            	name.append("——"+title);
                                            }
                                        }
                                        count=count+info.getPassStationNum();
                                    }
                                    break;
                                case SUBWAY:
                                    if(t.getVehicleInfo()!=null){
                                        VehicleInfo info=t.getVehicleInfo();
										String title=info.getTitle();
										if(!TextUtils.isEmpty(title)){
											if(name.length()==0){
												name.append(title);
											}else{
												name.append("——"+title);
											}
										}
                                        count=count+info.getPassStationNum();
                                    }
                                    break;
                                // Only walking steps add to distance; steps of other types, and
                                // steps with no type, are skipped.
                                case WAKLING:
                                    distance=distance+t.getDistance();
                                    break;
                            }
                        }
					}
					holder.name.setText(name);
					// Duration is divided by 60 with integer division, so both 1500 and 1559 show
					// as 25 minutes.
					holder.other.setText(routeLine.getDuration()/60+"分钟 | "+count+"站数 | 步行"+distance+"米");
				}
			}

		}
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView other;
	}
}
