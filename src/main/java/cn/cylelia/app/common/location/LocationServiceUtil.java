/*
 * Wraps the location SDK as a lazily created process-wide singleton that takes one network fix and
 * caches it. Callers set a listener, then call startBaiduLocationService, which builds the client
 * on first use. The first non-null callback stops the client. Only a network-type fix updates the
 * public lat, lng, cityCode and city fields and notifies the listener, so a run that returns
 * another fix type yields nothing.
 */
package cn.cylelia.app.common.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationServiceUtil implements BDLocationListener {

	public interface LocationListener{

		void location(double lat, double lng, String address);
	}

	/**
	 * Created on first getInstance call with no locking, and shared by every caller afterwards.
	 */
	private static LocationServiceUtil mLocationService;

	private LocationClient mLocationClient;
	private LocationListener mListener;


	/**
	 * These stay at 0.0, and the strings below stay empty, until the first network-type fix
	 * arrives.
	 */
	public double lat = 0.0;
	public double lng = 0.0;

	public String cityCode = "";

	public String city = "";


	
	public static LocationServiceUtil getInstance(){
		if(mLocationService==null){
			mLocationService = new LocationServiceUtil();
		}
		return mLocationService;
	}
	
	
	/** 百度地图**/
	public LocationClient initBaiduLocaiton(Context context){


		LocationClientOption option = new LocationClientOption();
		// GPS is off, so fixes come from network sources, which matches the network-only check in
		// onReceiveLocation. Coordinates are in the bd09ll system.
		option.setOpenGps(false);
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		mLocationClient=new LocationClient(context);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(this);


		return mLocationClient;
	}
	public void stopBaiduLocationService() {

		if(mLocationClient!=null)
		{
			mLocationClient.stop();
		}
	}

	/**
	 * Returns this so a caller can chain straight into startBaiduLocationService. Setting a new
	 * listener replaces the previous one.
	 */
	public LocationServiceUtil setListener(LocationListener mListener){

		this.mListener = mListener;
		return this;
	}

	public void startBaiduLocationService(Context context ){

		if(mLocationClient!=null)
		{
			mLocationClient.start();
		}
		else
		{
			initBaiduLocaiton(context);
			mLocationClient.start();
		}		
		
	}
	 
	 


	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location==null){
			return ;
		}
		// Stopping on the first non-null callback makes each start a one-shot request, even when
		// that fix is then ignored.
		stopBaiduLocationService();
		
		if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

			if(mListener!=null){

				// The listener runs before the fields are updated, so reading lat or lng inside
				// the callback still sees the previous fix.
				mListener.location(location.getLatitude(),location.getLongitude(),location.getAddrStr());
			}
			this.lat =  location.getLatitude();
			this.lng =  location.getLongitude();
			this.cityCode = location.getCityCode();
			this.city = location.getCity();

		} 
	}
}
