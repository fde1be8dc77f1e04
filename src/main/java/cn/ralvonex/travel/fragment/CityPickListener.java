/*
 * Turns a location result into a city choice for PreferCityTabFragment: the located city name with
 * a trailing 市 removed, or a fixed default city when locating fails. In both cases the choice goes
 * to the fragment's monitor, if set, with a null source. The name is also sent to the fragment's
 * handler with what set to 1 for a located city or 2 for the default, so the handler can tell the
 * two apart.
 */
package cn.ralvonex.travel.fragment;

import android.os.Message;

import cn.ralvonex.model.Location2;
import cn.ralvonex.travel.callback.LocationCallback;
import cn.ralvonex.travel.model.PreferCityBo;

class CityPickListener implements LocationCallback {
    final PreferCityTabFragment fragment;

    CityPickListener(PreferCityTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationReceived(final Location2 location, int errorCode) {
        if (errorCode == 0 && location != null && location.getCity() != null
                && location.getCity().length() > 0) {
            // A missing or empty city name takes the default branch below.
            int index = location.getCity().length();
            String currentCity = location.getCity();
            // Example: a city name of length 3 ending in 市 is cut to its first two characters by
            // substring(0, 2).
            String city = String.valueOf(location.getCity().charAt(index - 1));
            if ("市".equals(city)) {
                currentCity = currentCity.substring(0, index - 1);
            }
            PreferCityBo cityBo = new PreferCityBo();
            cityBo.setName(currentCity);
            if (fragment.monitor != null) {
                fragment.monitor.onComplete(null, cityBo);
            }
            Message message = fragment.handler.obtainMessage();
            message.what = 1;
            message.obj = currentCity;
            message.sendToTarget();
        } else {
            //使用默认城市
            PreferCityBo cityBo = new PreferCityBo();
            cityBo.setName("海口");
            if (fragment.monitor != null) {
                fragment.monitor.onComplete(null, cityBo);
            }
            Message message = fragment.handler.obtainMessage();
            message.what = 2;
            message.obj = "海口";
            message.sendToTarget();
        }
    }
}
