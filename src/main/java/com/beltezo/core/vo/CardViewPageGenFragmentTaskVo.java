package com.beltezo.core.vo;

import com.fenritra.base.dao.vo.NavTransGroupVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.TimeRange;

/**
 * What a card's detail pages are built from: its month groups and time bounds. Kept in the
 * object cache (SkinPersistence) under the card's cache id.
 */
public class CardViewPageGenFragmentTaskVo implements Serializable {
    public long mBeginTime;
    public long mLimitBeginTime;
    public boolean mIsBindEbank;
    public boolean mIsBindEmail;
    public boolean hasConfirmCardAccount;
    public TimeRange mTransInfo;
    private List<NavTransGroupVo> navTransGroupVoList = new ArrayList<>();

    /** The cache id of a card's task: its account id, group id, bank code and card type. */
    public static String getCacheId(long cardAccountId, long serverGroupId, String bankCode, int cardType) {
        return cardAccountId + "_" + serverGroupId + "_" + bankCode + "_" + cardType;
    }

    public void init() {
        mBeginTime = 0;
        mLimitBeginTime = 0;
        mIsBindEbank = false;
        mIsBindEmail = false;
        hasConfirmCardAccount = false;
        mTransInfo = null;
        navTransGroupVoList = new ArrayList<>();
    }

    public List<NavTransGroupVo> getNavTransGroupVoList() { return navTransGroupVoList; }

    public void setNavTransGroupVoList(List<NavTransGroupVo> navTransGroupVoList) { this.navTransGroupVoList = navTransGroupVoList; }
}
