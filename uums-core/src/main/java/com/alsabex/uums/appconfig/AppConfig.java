/*
 * Holds two configuration flags as process-wide static fields and reloads both from the database
 * through the appConfigManager service whenever configHa is empty.
 */
package com.alsabex.uums.appconfig;

import com.strongmvc.service.ServiceLocator;

public class AppConfig {
    public static String configHa;

    public static String configViewChild;

    public static String getConfigHa() {
        // The reload goes through setAppConfig, which writes both static fields and stores "0" for
        // blank values. After one reload configHa is no longer empty, so later calls read the
        // cached value.
        if (configHa == null || "".equals(configHa)) {
            //如果ConfigHa为空，则从数据库中重新取出
            IAppConfigManager appConfigManager = (IAppConfigManager) ServiceLocator.getService("appConfigManager");
            appConfigManager.setAppConfig(appConfigManager.getAppConfig());
        }
        return configHa;
    }

    public static void setConfigHa(String configHa) {
        AppConfig.configHa = configHa;
    }

    public static String getConfigViewChild() {
        // The reload here is also decided by configHa, and the same refresh fills configViewChild.
        if (configHa == null || "".equals(configHa)) {
            //如果ConfigHa为空，则从数据库中重新取出
            IAppConfigManager appConfigManager = (IAppConfigManager) ServiceLocator.getService("appConfigManager");
            appConfigManager.setAppConfig(appConfigManager.getAppConfig());
        }
        return configViewChild;
    }

    public static void setConfigViewChild(String configViewChild) {
        AppConfig.configViewChild = configViewChild;
    }
}
