package cn.pelvovio.worker.entity;

import java.io.Serializable;

/**
 * 城市信息，缓存在 UserInfoPrefs.CITY_INFO
 */
public class CityInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
