/*
 * Builds one row of a vertical station list from an inflated layout: a numbered marker box or a
 * search icon, the station name on the left or right, and a connector image. Callers chain the
 * show methods, each of which returns this, passing the same index and length to each so that the
 * row at index 0 and the row whose index equals length are treated alike.
 */
package com.taldevia.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;

public class LineItem extends LinearLayout
{
    /**
     * Looked up once in initItem and written by every show method afterward.
     */
    private TextView leftSiteTv;
    private TextView rightSiteTv;
    private RelativeLayout siteLayout;
    private TextView siteNumTv;
    private ImageView siteLineIv;
    private ImageView searchSiteIv;
    public LineItem(Context context)
    {
        super(context);
        initItem();
    }

    public LineItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initItem();
    }
    
    /**
     * attachToRoot is true, so the layout's children become children of this LinearLayout and
     * findViewById on this finds them.
     */
    private void initItem()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.item_line_trip, this, true);
        
        leftSiteTv = (TextView) findViewById(R.id.left_site_tv);
        rightSiteTv = (TextView) findViewById(R.id.right_site_tv);
        siteLayout = (RelativeLayout) findViewById(R.id.site_layout);
        siteNumTv = (TextView) findViewById(R.id.site_num_tv);
        siteLineIv = (ImageView) findViewById(R.id.site_line_iv);
        searchSiteIv = (ImageView) findViewById(R.id.search_site_iv);
    }
    
    /**
     * A non-empty searchSite swaps the marker box for the search icon; otherwise the box is
     * styled, and siteName must then be non-null because equals is called on it.
     */
    public LineItem showSiteLayoutBg(int index, int length, String siteName,
            String searchSite)
    {
        if(!TextUtils.isEmpty(searchSite))
        {
            siteLayout.setVisibility(View.GONE);
            searchSiteIv.setVisibility(View.VISIBLE);
        }
        else
        {
            siteLayout.setVisibility(View.VISIBLE);
            searchSiteIv.setVisibility(View.GONE);
            // This one station gets lux_1 and no number, whatever its index.
            if (siteName.equals("青年大街")) {
                siteLayout.setBackgroundResource(R.drawable.lux_1);
                siteNumTv.setVisibility(View.GONE);
            } else {
                // The number is one-based: with length 5, index 3 shows 4 on lux_3, while index 0
                // or index 5 shows 1 or 6 on lux_4 in white.
                if (index != 0 && index != length) {
                    siteLayout
                            .setBackgroundResource(R.drawable.lux_3);
                    siteNumTv.setVisibility(View.VISIBLE);
                    siteNumTv.setText(String.valueOf(index + 1));
                    siteNumTv.setTextColor(Color.parseColor("#ffab09"));
                } else {
                    siteLayout
                            .setBackgroundResource(R.drawable.lux_4);
                    siteNumTv.setVisibility(View.VISIBLE);
                    siteNumTv.setText(String.valueOf(index + 1));
                    siteNumTv.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }
        return this;
    }
    
    /**
     * Toggles the same two views as the searchSite branch above, so whichever call runs last
     * decides what shows.
     */
    public LineItem showSearchSiteName(boolean is)
    {
        if(is)
        {
            searchSiteIv.setVisibility(View.VISIBLE);
            siteLayout.setVisibility(View.GONE);
        }
        else
        {
            searchSiteIv.setVisibility(View.GONE);
            siteLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }
    
    /**
     * Index parity picks the side, so index 4 goes left and 3 goes right; INVISIBLE keeps the
     * unused view's space so rows stay aligned. A negative odd index leaves remainder -1, matches
     * neither branch, and leaves both views as they were.
     */
    public LineItem showSiteName(int index, int length, String siteName, String lineID)
    {
        if (index == 0 || index == length)
        {
            leftSiteTv.setVisibility(View.INVISIBLE);
            rightSiteTv.setVisibility(View.INVISIBLE);
        }
        else
        {
            if (index % 2 == 0)
            {
                leftSiteTv.setVisibility(View.VISIBLE);
                rightSiteTv.setVisibility(View.INVISIBLE);
                if(siteName.equals("青年大街"))
                {
                    // lineID 0 or 1 selects the 2号线 label and any other value selects the 1号线
                    // label; lineID must be non-null.
                    if(lineID.equals("0") || lineID.equals("1"))
                    {
                        String htmlString = "<font color='red'>(换乘2号线)</font>" + siteName;
                        leftSiteTv.setText(Html.fromHtml(htmlString));
                    }
                    else
                    {
                        String htmlString = "<font color='red'>(换乘1号线)</font>" + siteName;
                        leftSiteTv.setText(Html.fromHtml(htmlString));
                    }
                }
                else
                {
                    leftSiteTv.setText(siteName);
                }
            }
            else if (index % 2 == 1)
            {
                leftSiteTv.setVisibility(View.INVISIBLE);
                rightSiteTv.setVisibility(View.VISIBLE);
                if(siteName.equals("青年大街"))
                {
                    if(lineID.equals("0") || lineID.equals("1"))
                    {
                        // Mirrors the left side, with the label after the name.
                        String htmlString = siteName + "<font color='red'>(换乘2号线)</font>";
                        rightSiteTv.setText(Html.fromHtml(htmlString));
                    }
                    else
                    {
                        String htmlString = siteName + "<font color='red'>(换乘1号线)</font>";
                        rightSiteTv.setText(Html.fromHtml(htmlString));
                    }
                }
                else
                {
                    rightSiteTv.setText(siteName);
                }
            }
        }
        return this;
    }
    
    /**
     * Only the row whose index equals length hides its connector.
     */
    public LineItem showSiteLineIv(int index, int length)
    {
        if(index == length)
        {
            siteLineIv.setVisibility(View.GONE);
        }
        else
        {
            siteLineIv.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
