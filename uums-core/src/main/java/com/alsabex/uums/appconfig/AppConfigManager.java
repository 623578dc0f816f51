/*
 * Reads and writes the application configuration row and keeps the static cache in AppConfig in
 * step with it. getAppConfig returns the first stored row, and setAppConfig copies that row's two
 * flags into the cache, using "0" for blanks. saveAppConfig updates or inserts the row, but
 * refreshes the cache only on update. Methods run read-only by default, while saving opens a
 * writable transaction.
 */
package com.alsabex.uums.appconfig;

import com.alsabex.uums.bo.TUumsBaseAppConfig;
import com.alsabex.uums.daohelper.IDao;
import com.strongmvc.exception.DAOException;
import com.strongmvc.exception.ServiceException;
import com.strongmvc.exception.SystemException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class AppConfigManager implements IAppConfigManager {
    private IDao baseDAO;

    /**
     * @param baseDAO the baseDAO to set
     */
    @Autowired
    public void setbaseDAO(IDao baseDAO) {
        this.baseDAO = baseDAO;
    }

    public TUumsBaseAppConfig getAppConfig() throws DAOException,
            SystemException, ServiceException {
        // With no property filter every row is returned. Only the first row is used, and null
        // comes back when the table is empty.
        List<TUumsBaseAppConfig> configList = this.baseDAO.findByProperty(TUumsBaseAppConfig.class, null, null, null);
        if (configList != null && !configList.isEmpty()) {
            return configList.get(0);
        } else {
            return null;
        }
    }

    @Transactional(readOnly = false)
    public void saveAppConfig(TUumsBaseAppConfig appConfig)
            throws DAOException, SystemException, ServiceException {
        if (appConfig != null) {
            // A non-empty configId marks an existing row to update. Otherwise the row is inserted
            // and the cache is left as it was.
            if (appConfig.getConfigId() != null && !"".equals(appConfig.getConfigId())) {
                String configHaBackup = null;
                String configViewChildBackup = null;
                try {
                    // The cached values are read first so they can be restored if the update or
                    // the cache refresh throws a RuntimeException. The fields are read directly:
                    // the getters would reload an empty cache from the database into this session.
                    configHaBackup = AppConfig.configHa;
                    configViewChildBackup = AppConfig.configViewChild;

                    this.baseDAO.updateObject(appConfig);
                    // Refreshing the cache after the update keeps the cached flags equal to the
                    // saved row.
                    this.setAppConfig(appConfig);
                } catch (RuntimeException re) {
                    AppConfig.setConfigHa(configHaBackup);
                    AppConfig.setConfigViewChild(configViewChildBackup);
                    // The cache is restored before the rethrow, so callers keep seeing the old
                    // values. The RuntimeException is wrapped in SystemException.
                    throw new SystemException(re);
                }
            } else {
                this.baseDAO.insertObject(appConfig);
            }
        }
    }

    public void setAppConfig(TUumsBaseAppConfig appConfig) throws DAOException,
            SystemException, ServiceException {
        if (appConfig != null) {
            // Null or empty flags become "0". For example, configHa "" and configViewChild "1" are
            // cached as "0" and "1".
            String configHa = (appConfig.getConfigHa() != null && !"".equals(appConfig.getConfigHa())) ? appConfig.getConfigHa() : "0";
            AppConfig.setConfigHa(configHa);

            String configViewChild = (appConfig.getConfigViewChild() != null && !"".equals(appConfig.getConfigViewChild())) ? appConfig.getConfigViewChild() : "0";
            AppConfig.setConfigViewChild(configViewChild);

        } else {
            // When there is no row, both flags are set to "0", so the cache holds "0" rather than
            // an empty value.
            AppConfig.setConfigHa("0");
            AppConfig.setConfigViewChild("0");
        }
    }
}
