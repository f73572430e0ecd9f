/*
 * Static accessors that persist the network environment setting and the last home-screen response
 * in the app-context PrefsFactory store, under fixed keys.
 */
package cn.prilafen.yql.utils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.storage.PrefsFactory;
import cn.prilafen.yql.model.response.YqlHomeInfoOutput;

public class YqlConfigCache extends PrefsFactory {

    public static void setNetEnv(int type) {
        get(BaseConfig.getAppContext()).putInt("key_net", type);
    }

    public static int getNetEnv() {
        // Returns 1 when no environment has been stored yet.
        return get(BaseConfig.getAppContext()).getInt("key_net", 1);
    }

    public static void setHomeOutput(YqlHomeInfoOutput output) {
        get(BaseConfig.getAppContext()).putObject("home_output", output);
    }

    public static YqlHomeInfoOutput getHomeOutput() {
       return get(BaseConfig.getAppContext()).getObject("home_output", YqlHomeInfoOutput.class);
    }


}
