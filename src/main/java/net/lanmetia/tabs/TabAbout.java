/*
 * Builds the About tab, whose views are looked up through the host activity once it has been
 * created, and which shows a fixed version label and an about text taken from GetThis settings. It
 * wires four click targets: the developer website, a "more apps" icon that may show an
 * interstitial ad before opening the developer's Play Store page, the app icon that opens this
 * app's store listing, and a privacy policy button. updateContents applies the "about" and
 * "int_id" settings when the tab is created. It applies them again whenever a DATA_UPDATED
 * broadcast reaches the receiver registered on the first resume, and onDestroy unregisters that
 * receiver.
 */
package net.lanmetia.tabs;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.utilities.GetThis;

public class TabAbout extends Fragment{
	/**
	 * Used both as the log tag and as the prefix of the receiver's log messages.
	 */
	private static String TAG = "TabAbout";
	private TextView tabAboutContent, tabAboutVersion;
	private ImageView moreapps,devwebsite, abouticon;
	public String developer_website, developer_id;
	private boolean proceedtolink = false;
	RadioUpdateReceiver radioUpdateReceiver;
	private Button privacyPolicy;
	private DatabaseReference mDatabase;
	private InterstitialAd interstitial;
	/**
	 * Guard read by updateIntAds: a non-empty int_id leads to setupInterestial only while this is
	 * false.
	 */
	private Boolean intIsSetup = false;
	private GetThis gt;

	/**
	 * If inflation throws, the error is printed and null is returned, so the fragment has no view.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			return inflater.inflate(R.layout.tab_about, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be created before anything below reads settings or the button theme.
        gt = new GetThis(getActivity());
        // These lookups search the activity's hierarchy rather than the inflated view, which works
        // because the fragment's view is attached by the time onActivityCreated runs.
        tabAboutContent = getActivity().findViewById(R.id.tabAboutContent);
        tabAboutVersion = getActivity().findViewById(R.id.tabAboutVersion);
        devwebsite = getActivity().findViewById(R.id.tabAboutDeveloper);
        moreapps = getActivity().findViewById(R.id.tabAboutApps);
        abouticon = getActivity().findViewById(R.id.tabAboutIcon);
		privacyPolicy = getActivity().findViewById(R.id.privacyPolicyAbout); 
        
        // The label is a fixed literal and is not read from the package info.
        tabAboutVersion.setText("VERSION " + "1.7.75");
		// make links clickable
		devwebsite.setOnClickListener(
        new View.OnClickListener()
        {
            public void onClick(View view)
            {
                try {
						// developer_website is read at click time, so its current value is used; a
						// null value makes Uri.parse throw, which the catch below only prints.
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(developer_website));
						startActivity(i); 
		      		
		                } 
                catch (Exception e) {
                	e.printStackTrace();
                    }
            }
        });
        
        // show the interstitial (if configured and loaded) before opening the developer page
        moreapps.setOnClickListener(
        new View.OnClickListener()
        {
            public void onClick(View view)
            {	
                try {
                		// show_int defaults to "true", so the ad path is taken unless that setting
                		// holds some other value, and only when int_id is non-empty; for example,
                		// show_int "false" goes straight to openPlayStore.
                		if ("true".equals(gt.getThisString("show_int", "true")) && "".equals(gt.getThisString("int_id","")) == false){
               		 		
                		 	// If no ad has finished loading yet, the user is not kept waiting and
                		 	// the store opens at once.
                		 	if (interstitial.isLoaded()) {
			                	        
                				interstitial.show();
                				 Log.i("admob", "interestial has loaded");
			                	    if(interstitial!=null){
			                	          // The listener is attached after show(), so the store
			                	          // page opens only when the user closes the ad or the ad
			                	          // reports a failure.
			                	          interstitial.setAdListener(new AdListener() {
			                	              public void onAdClosed() {
			                	                  super.onAdClosed();
			                	  				      openPlayStore();
			                	              }

			                	              public void onAdFailedToLoad(int errorCode) {
			                	                  super.onAdFailedToLoad(errorCode);
			                	                  openPlayStore();
			                	              }		                	       
			                	          });
			                	      }
			                	      else{

			                	    	  openPlayStore();
			                	     }
			                    	   

			                    	      } else  {
			                    	    	  openPlayStore();
			                    	     }
                		 	
                		}
                		else{
            		 	openPlayStore();
            			}
                        
		      		
		                } catch (android.content.ActivityNotFoundException anfe) {
		                	openPlayStore();
		                    }
            }
        });
        
        abouticon.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View view)
                    {	
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // The market scheme targets an installed store app and uses this app's
                            // own package name.
                            intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException anfe) {
                            // Reached when no activity handles the market scheme; the same listing
                            // is opened as a web address instead.
                            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getActivity().getPackageName()));
                            startActivity(browseIntent);
                        }
                    }
                });
        
        // The background comes from the theme chosen in GetThis, so the button matches the rest of
        // the app.
        privacyPolicy.setBackgroundResource(gt.getButtonTheme());
        privacyPolicy.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View view)
                    {
                        try {
    						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example/privacy-policy-app/"));
    						startActivity(i);                        	
			      		
			                } 
                        catch (Exception e) {
                        	e.printStackTrace();
                            }
                    }
                });
        updateContents();
    }
	/**
	 * An empty "about" setting keeps whatever text the layout already shows; this runs once at
	 * creation and again on each DATA_UPDATED broadcast.
	 */
	private void updateContents(){
		if ("".equals(gt.getThisString("about","")) == false){
			tabAboutContent.setText(gt.getThisString("about",""));
		}
        updateIntAds();
	}
	private void updateIntAds(){
			    	        	  
				// Both a non-empty int_id and a false intIsSetup are required, so an empty ad id
				// never creates an ad object.
				if("".equals(gt.getThisString("int_id","")) == false && intIsSetup == false){
		            setupInterestial(gt.getThisString("int_id",""));
	    		}

			 
	 	}
	/**
	 * Shared target of every outcome of the more-apps click; developer_id is appended as the
	 * developer query value of the Play Store developer page.
	 */
	public void openPlayStore(){
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developer_id));
		startActivity(i);
	}
   @Override
    public void onResume()
    {
        // One receiver instance is made and registered for each of the two actions on the first
        // resume only; onDestroy unregisters it.
        if(radioUpdateReceiver == null) {
            radioUpdateReceiver = new RadioUpdateReceiver();
            // The same receiver is registered under two filters, so one instance handles both
            // actions.
            getActivity().registerReceiver(radioUpdateReceiver, new IntentFilter("DATA_DOWNLOAD"));
            getActivity().registerReceiver(radioUpdateReceiver, new IntentFilter("DATA_UPDATED"));
        }
        super.onResume();
 
    }
   
    @Override
    public void onDestroy()
    {

        // A single unregisterReceiver call removes this receiver for every filter it was
        // registered with, covering both registrations made in onResume.
        if(radioUpdateReceiver != null) getActivity().unregisterReceiver(radioUpdateReceiver);
        super.onDestroy();
 
    }
    
   /**
    * DATA_DOWNLOAD is only logged, while DATA_UPDATED also reapplies the settings through
    * updateContents.
    */
   private class RadioUpdateReceiver extends BroadcastReceiver
    {
 
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("DATA_DOWNLOAD"))
            {
                Log.d(TAG, TAG + " Downloading Data");

            }
            else if(intent.getAction().equals("DATA_UPDATED"))
            {
                Log.d(TAG, TAG + " Data Updated");
                updateContents();
  

            }
            
 
        }
 
    }
   /**
    * Each call builds a request that marks the listed devices as test devices, then creates a new
    * InterstitialAd bound to the activity and replaces the field with it; loading is asynchronous,
    * so isLoaded stays false until the ad arrives.
    */
   private void setupInterestial(String intId){
	   if ("".equals(intId) == false){
		   		AdRequest adRequest = new AdRequest.Builder()
           .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
           .addTestDevice("BA8AA61013613383FCB0C36D616264FA")
           .addTestDevice("9BE60DC22466618BA3F3B50958E5A184")
           .addTestDevice("B969AD33F205B83BA3E50329DC985A59")
           .addTestDevice("E902DC423172EE9D6FE7B9F76674F0C3")
           .addTestDevice("C1C3CB8E2D20FB6825C60B90EDCF56E1")
           .addTestDevice("E254465E5083B3EAE4F4612AE8EA11D6").build();

		    	interstitial = new InterstitialAd(getActivity());
		    	interstitial.setAdUnitId(intId);
		    	interstitial.loadAd(adRequest);
		    	Log.i("admob", "setup interestial ok");
	   }
	}
   
   @Override
   public void onConfigurationChanged(Configuration conf)
   {
	   super.onConfigurationChanged(conf);

   }
}
