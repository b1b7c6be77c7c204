/*
 * Shows four paged lists of name/value entries in a ViewPager, each fetched from a server on a
 * background ConListThread and delivered to conHandler on the main thread. Page i uses request
 * type i, so cid[4 + i] and its own page counter, and posts its first load as message code 2i and
 * each further page as 2i + 1; for example the third page (i = 2) loads with code 4 and pages on
 * with code 5. Page 0 is requested while the view is built, the others only the first time they
 * are selected. A first non-empty load creates that page's adapter and wires its footer button and
 * item clicks, later loads append to it, and an empty or failed later load removes the footer.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.MoveBg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 星座-占卜
 */
public class GeomancyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the pages in viewList order (home, life, love, plutus); tab clicks and onPageSelected
     * both use that index.
     */
    private ViewPager geoPager = null;
    
    private ListView plutusListView = null;
    
    
    private TextView plutusTxt = null;
    
    private ImageView markImg = null;
    
    /**
     * Footer button of the plutus list; it only gets a click listener after that list's first
     * non-empty load.
     */
    protected Button plutusMoreBtn = null;
    
    protected View plutusMoreView = null;
    
    /**
     * Pages built once in initView; the pager adapter adds and removes these same views rather
     * than creating new ones.
     */
    private List<View> viewList = null;
    
    /**
     * Offset the marker last slid to, used as the start of the next slide; it is always a multiple
     * of screenWidth / 4, e.g. with width 1080 selecting page 3 leaves it at 810.
     */
    private int startLeft = 0;
    
    private String resultCookie;
    
    private ListView homeListView;
    
    private ListView loveListView;
    
    protected Button loveMoreBtn;
    
    protected View loveMoreView;
    
    /**
     * Page counters start at 1 and are only raised, each just before a further-page request
     * starts, so the thread sends the new number.
     */
    private int lovePageNum = 1;
    
    protected Button homeMoreBtn;
    
    protected View homeMoreView;
    
    private TextView homeTxt;
    
    private TextView loveTxt;
    
    private int homePageNum = 1;
    
    private TextView lifeTxt;

    private ListView lifeListView;
    
    protected Button lifeMoreBtn;
    
    protected View lifeMoreView;
    
    private int lifePageNum = 1;
    
    private int plutusPageNum = 1;
    
    /**
     * Each adapter stays null until its page's first non-empty result arrives in conHandler.
     */
    private ConAdapter homeAdapter;
    
    private ConAdapter lifeAdapter;
    
    private ConAdapter loveAdapter;
    
    /**
     * Result handed from ConListThread to conHandler in its message (msg.obj). It is null when the
     * request threw or resultCode was not "200".
     */
    private List<NameValueBean> tempList = null;
    
    private ConAdapter plutusAdapter = null;
    
    /**
     * Set in initView and used both as the header title and as the title passed to DetailActivity.
     */
    private String appTitle = null;
    
    private String resultMsg = null;
    
    /**
     * initView must run before initHeader because it is what sets appTitle; the other order would
     * pass null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initHeader(appTitle);
    }

    private void initView() {
        appTitle = getResources().getString(R.string.string_constellation_geomancy);
         LayoutInflater inflater=this.getLayoutInflater();
         viewList=new ArrayList<View>();
         // Each list gets its own footer view, since one view can only be attached to one parent.
         homeMoreView=inflater.inflate(R.layout.list_more, null);
         lifeMoreView=inflater.inflate(R.layout.list_more, null);
         loveMoreView=inflater.inflate(R.layout.list_more, null);
         plutusMoreView=inflater.inflate(R.layout.list_more, null);
         
         View homeView=inflater.inflate(R.layout.layout_constellation_list, null);
         homeListView=(ListView)homeView.findViewById(R.id.con_listView);
         homeMoreBtn=(Button)homeMoreView.findViewById(R.id.list_more_btn);
         homeMoreBtn.setText(R.string.string_select_more);
         homeListView.addFooterView(homeMoreView);
         viewList.add(homeView);
             
         View lifeView=inflater.inflate(R.layout.layout_constellation_list, null);
         lifeListView=(ListView)lifeView.findViewById(R.id.con_listView);
         lifeMoreBtn=(Button)lifeMoreView.findViewById(R.id.list_more_btn);
         lifeMoreBtn.setText(R.string.string_select_more);
         lifeListView.addFooterView(lifeMoreView);
         viewList.add(lifeView);
         
         View loveView=inflater.inflate(R.layout.layout_constellation_list, null);
         loveListView=(ListView)loveView.findViewById(R.id.con_listView);
         loveMoreBtn=(Button)loveMoreView.findViewById(R.id.list_more_btn);
         loveMoreBtn.setText(R.string.string_select_more);
         loveListView.addFooterView(loveMoreView);
         viewList.add(loveView);
        
         View plutusView=inflater.inflate(R.layout.layout_constellation_list, null);
         plutusListView=(ListView)plutusView.findViewById(R.id.con_listView);
         plutusMoreBtn=(Button)plutusMoreView.findViewById(R.id.list_more_btn);
         plutusMoreBtn.setText(R.string.string_select_more);
         plutusListView.addFooterView(plutusMoreView);
         viewList.add(plutusView);
         
        View mainView=inflater.inflate(R.layout.layout_constellation_geomancy, null);
        geoPager=(ViewPager)mainView.findViewById(R.id.geomancy_Viewpager);
        
        homeTxt=(TextView)mainView.findViewById(R.id.home_geo_txt);
        lifeTxt=(TextView)mainView.findViewById(R.id.life_geo_txt);
        loveTxt=(TextView)mainView.findViewById(R.id.love_geo_txt);
        plutusTxt=(TextView)mainView.findViewById(R.id.plutus_geo_txt);
        markImg=(ImageView)mainView.findViewById(R.id.mark_img);
        homeTxt.setOnClickListener(this);
        lifeTxt.setOnClickListener(this);
        loveTxt.setOnClickListener(this);
        plutusTxt.setOnClickListener(this);
        
        // Sized to a quarter of the screen so it spans one of the four tab labels.
        markImg.setLayoutParams(new LinearLayout.LayoutParams(WzHomePageApp.screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        geoPager.setAdapter(new ViewPagerAdapter());
        // Set before the change listener exists, so page 0 gets no onPageSelected call; its data
        // is requested explicitly at the end of initView.
        geoPager.setCurrentItem(0);
        
        geoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            // Set as soon as a page's first request starts, before any response, so each page's
            // first load is started at most once.
            private boolean senced = false;
            
            private boolean third = false;
            
            private boolean fouth = false;
            
            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    // Slides from startLeft to the new tab's offset, then records that offset as
                    // the next start.
                    MoveBg.moveBgImage(markImg, startLeft, 0, 0, 0, 500);
                    startLeft = 0;
                } else if (i == 1) {
                    MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth / 4, 0, 0, 500);
                    startLeft = WzHomePageApp.screenWidth / 4;
                    if (!senced) {
                        // The dialog opened here is closed by conHandler when the matching even
                        // message code arrives.
                        CustomProgressDialog.createDialog(GeomancyActivity.this, R.string.string_loading);
                        new ConListThread(1, 2).start();
                        senced = true;
                    }
                } else if (i == 2) {
                    MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth / 4 * 2, 0, 0, 500);
                    startLeft = WzHomePageApp.screenWidth / 4 * 2;
                    if (!third) {
                        CustomProgressDialog.createDialog(GeomancyActivity.this, R.string.string_loading);
                        new ConListThread(2, 4).start();
                        third = true;
                    }
                } else if (i == 3) {
                    MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth / 4 * 3, 0, 0, 500);
                    startLeft = WzHomePageApp.screenWidth / 4 * 3;
                    if (!fouth) {
                        CustomProgressDialog.createDialog(GeomancyActivity.this, R.string.string_loading);
                        new ConListThread(3, 6).start();
                        fouth = true;
                    }
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
        setContentView(mainView);
        // First load for page 0, answered with message code 0.
        CustomProgressDialog.createDialog(this, R.string.string_loading);
        new ConListThread(0, 0).start();
    }


    @Override
    public void onClick(View v) {
        // Tab labels map to pager indexes 0 to 3 in the same order as viewList.
        if (v == homeTxt) {
            geoPager.setCurrentItem(0);
        }else if(v==lifeTxt){
            geoPager.setCurrentItem(1);
        }else if(v==loveTxt){
            geoPager.setCurrentItem(2);
        }else if(v==plutusTxt){
            geoPager.setCurrentItem(3);
        }
    }
    
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. An even msg.what is a first load for page what / 2 and an odd one a further page for
     * page (what - 1) / 2.
     */
    private Handler conHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tempList = (List<NameValueBean>) msg.obj;
            if (msg.what == 0) {
                CustomProgressDialog.stopProgressDialog();
                // On an empty first load the toast is shown, the adapter stays null and the footer
                // button never gets a listener, so that list cannot page on.
                if (tempList != null && tempList.size() > 0) {
                    homeAdapter = new ConAdapter(GeomancyActivity.this, tempList);
                    homeListView.setAdapter(homeAdapter);
                    homeMoreBtn.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            homePageNum++;
                            homeMoreBtn.setText(R.string.string_select_moreing);
                            // Type 0 request answered with code 1; as a daemon the thread does not
                            // keep the process alive.
                            ConListThread thread = new ConListThread(0, 1);
                            thread.setDaemon(true);
                            thread.start();
                        }
                    });
                    
                    homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent detailIntent = new Intent(GeomancyActivity.this, DetailActivity.class);
                            // position indexes the adapter's live list, so rows appended by later
                            // pages are reachable too.
                            detailIntent.putExtra("url", homeAdapter.getObjList().get(position).getValue());
                            detailIntent.putExtra("detail_Title", appTitle);
                            startActivity(detailIntent);
                        }
                        
                    });
                } else {
                    Toast.makeText(GeomancyActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 1) {
                // Button text is reset whether or not the request returned rows.
                homeMoreBtn.setText(R.string.string_select_more);
                if (tempList != null && tempList.size() > 0) {
                    homeAdapter.initList(tempList);
                    homeAdapter.notifyDataSetChanged();
                } else {
                    // Removing the footer ends paging for this list, since the more button goes
                    // with it.
                    homeListView.removeFooterView(homeMoreView);
                }
            }else if (msg.what == 2) {
                CustomProgressDialog.stopProgressDialog();
                if (tempList != null && tempList.size() > 0) {
                    lifeAdapter = new ConAdapter(GeomancyActivity.this, tempList);
                    lifeListView.setAdapter(lifeAdapter);
                    lifeMoreBtn.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            lifePageNum++;
                            lifeMoreBtn.setText(R.string.string_select_moreing);
                            ConListThread thread = new ConListThread(1, 3);
                            thread.setDaemon(true);
                            thread.start();
                        }
                    });
                    
                    lifeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent detailIntent = new Intent(GeomancyActivity.this, DetailActivity.class);
                            detailIntent.putExtra("url", lifeAdapter.getObjList().get(position).getValue());
                            detailIntent.putExtra("detail_Title", appTitle);
                            startActivity(detailIntent);
                        }
                        
                    });
                } else {
                    Toast.makeText(GeomancyActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 3) {
                lifeMoreBtn.setText(R.string.string_select_more);
                if (tempList != null && tempList.size() > 0) {
                    lifeAdapter.initList(tempList);
                    lifeAdapter.notifyDataSetChanged();
                } else {
                    lifeListView.removeFooterView(lifeMoreView);
                }
            }else if (msg.what == 4) {
                CustomProgressDialog.stopProgressDialog();
                if (tempList != null && tempList.size() > 0) {
                    loveAdapter = new ConAdapter(GeomancyActivity.this, tempList);
                    loveListView.setAdapter(loveAdapter);
                    loveMoreBtn.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            lovePageNum++;
                            loveMoreBtn.setText(R.string.string_select_moreing);
                            ConListThread thread = new ConListThread(2, 5);
                            thread.setDaemon(true);
                            thread.start();
                        }
                    });
                    
                    loveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent detailIntent = new Intent(GeomancyActivity.this, DetailActivity.class);
                            detailIntent.putExtra("url", loveAdapter.getObjList().get(position).getValue());
                            detailIntent.putExtra("detail_Title", appTitle);
                            startActivity(detailIntent);
                        }
                        
                    });
                } else {
                    Toast.makeText(GeomancyActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 5) {
                loveMoreBtn.setText(R.string.string_select_more);
                if (tempList != null && tempList.size() > 0) {
                    loveAdapter.initList(tempList);
                    loveAdapter.notifyDataSetChanged();
                } else {
                    loveListView.removeFooterView(loveMoreView);
                }
            }else if (msg.what == 6) {
                CustomProgressDialog.stopProgressDialog();
                if (tempList != null && tempList.size() > 0) {
                    plutusAdapter = new ConAdapter(GeomancyActivity.this, tempList);
                    plutusListView.setAdapter(plutusAdapter);
                    plutusMoreBtn.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            plutusPageNum++;
                            plutusMoreBtn.setText(R.string.string_select_moreing);
                            ConListThread thread = new ConListThread(3, 7);
                            thread.setDaemon(true);
                            thread.start();
                        }
                    });
                    
                    plutusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent detailIntent = new Intent(GeomancyActivity.this, DetailActivity.class);
                            detailIntent.putExtra("url", plutusAdapter.getObjList().get(position).getValue());
                            detailIntent.putExtra("detail_Title", appTitle);
                            startActivity(detailIntent);
                        }
                        
                    });
                } else {
                    Toast.makeText(GeomancyActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 7) {
                plutusMoreBtn.setText(R.string.string_select_more);
                if (tempList != null && tempList.size() > 0) {
                    plutusAdapter.initList(tempList);
                    plutusAdapter.notifyDataSetChanged();
                } else {
                    plutusListView.removeFooterView(plutusMoreView);
                }
            }
        }
    };
    
    /**
     * Builds the getList request for one page, parses the reply and posts it to conHandler with
     * the given code.
     */
    private class ConListThread extends Thread {
        
        /**
         * currentType picks the cid entry and page counter; index is returned unchanged as
         * msg.what.
         */
        private int currentType = 0;
        
        private int index = 0;
        public ConListThread(int _type, int _index) {
            currentType = _type;
            index = _index;
        }
        
        @Override
        public void run() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "getList");
            if (currentType == 0) {
                params.put("cid", ConstellationActivity.cid[4]);
                // The counter is read when the thread runs, so it already holds the value raised
                // by the more button.
                params.put("pn", "" + homePageNum);
            }else if (currentType == 1) {
                params.put("cid", ConstellationActivity.cid[5]);
                params.put("pn", "" + lifePageNum);
            }else if (currentType == 2) {
                params.put("cid", ConstellationActivity.cid[6]);
                params.put("pn", "" + lovePageNum);
            }else if (currentType == 3) {
                params.put("cid", ConstellationActivity.cid[7]);
                params.put("pn", "" + plutusPageNum);
            }
            // Any failure below leaves the result null, which conHandler treats as no data.
            List<NameValueBean> result = null;
            try {
                String temp = HttpConBase.getJsonByHttpPost(ConstellationActivity.conBaseUrl, params);
                // A missing key or non-JSON reply throws here and is caught below, leaving the
                // result null.
                JSONObject jObject = new JSONObject(temp);
                String code = jObject.getString("resultCode");
                resultCookie = jObject.getString("resultCookie");
                resultMsg = jObject.getString("resultMsg");
                // Only resultCode "200" fills the list. Any other code leaves the result null.
                if (code.equals("200")) {
                    JSONArray array = jObject.getJSONArray("resultContent");
                    List<NameValueBean> list = new ArrayList<NameValueBean>();
                    // Each array element must be an object with string name and value; any other
                    // shape throws and discards the whole page.
                    for (int i = 0; i < array.length(); ++i) {
                        NameValueBean postTemp = new NameValueBean();
                        postTemp.setName(((JSONObject) array.get(i)).getString("name"));
                        postTemp.setValue(((JSONObject) array.get(i)).getString("value"));
                        list.add(postTemp);
                    }
                    result = list;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Exactly one message is posted per run, even on failure, so the handler always closes
            // the dialog or resets the button text.
            conHandler.sendMessage(conHandler.obtainMessage(index, result));
        }
    }
    
    /**
     * Serves the fixed views in viewList; the container-as-View overloads cast it to ViewPager.
     */
    private class ViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return viewList.size();
        }

        /**
         * The page view itself is returned as the key, which isViewFromObject then matches by
         * identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
             ((ViewPager) container).addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
             return view==object;
        }
        
        /**
         * The removed view stays in viewList, so when the page comes back the same list view and
         * adapter are added again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));
        }
    }
    
    /**
     * Holds one list's rows and renders each as a single text item.
     */
    private class ConAdapter extends BaseAdapter {
        
        private LayoutInflater inflater = null;
        
        /**
         * The adapter's own list, filled by copying rather than sharing the caller's list.
         */
        private List<NameValueBean> objectList = new ArrayList<NameValueBean>();
        
        public ConAdapter(Context context, List<NameValueBean> _objectList) {
            inflater = LayoutInflater.from(context);
            // Copies the rows so later changes to the passed list, such as conHandler replacing
            // tempList, do not alter the adapter.
            objectList.addAll(_objectList);
        }
        
        @Override
        public int getCount() {
            return objectList == null ? 0 : objectList.size();
        }
        
        /**
         * Appends rather than replaces; e.g. a 10-row list becomes 20 rows after one more page,
         * and the caller must then call notifyDataSetChanged.
         */
        protected void initList(List<NameValueBean> tempList) {
            objectList.addAll(tempList);
        }
        
        /**
         * Returns the live list, which item clicks use to map a row position to its entry.
         */
        protected List<NameValueBean> getObjList() {
            return objectList;
        }
        
        @Override
        public Object getItem(int position) {
            return objectList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // Rows have no separate id, so the position serves as one.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored on a recycled row so findViewById runs only when a row is
            // first inflated.
            EducationHolder holder = null;
            if (convertView == null) {
                holder = new EducationHolder();
                convertView = inflater.inflate(R.layout.layout_list_item1, null);
                holder.titleTxt = (TextView) convertView.findViewById(R.id.item1_txt);
                convertView.setTag(holder);
            } else {
                holder = (EducationHolder) convertView.getTag();
            }
            // The entry name goes through CodeString.getUrlDecodedString twice before it is shown.
            holder.titleTxt.setText(CodeString.getUrlDecodedString(CodeString.getUrlDecodedString(objectList.get(position).getName())));
            return convertView;
        }
    }
    
    /**
     * Caches the row's text view for reuse across getView calls.
     */
    private class EducationHolder {
        
        TextView titleTxt;
        
    }
    
}
