package com.fenritra.app.repay.model.info;

import com.fenritra.app.repay.model.vo.RepayHistoryVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of repay records: the records, whether a next page exists, and the server's page index
 * (by request time in indexMap for the paged card list).
 */
public class RepayRecordResult {

    private List<RepayHistoryVo> historyVos = new ArrayList<>();
    private boolean hasNext;
    private int index;
    private final HashMap<Long, Integer> indexMap = new HashMap<>();

    public List<RepayHistoryVo> getHistoryVos() { return historyVos; }
    public void setHistoryVos(List<RepayHistoryVo> historyVos) { this.historyVos = historyVos; }
    public boolean getHasNext() { return hasNext; }
    public void setHasNext(boolean hasNext) { this.hasNext = hasNext; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public HashMap<Long, Integer> getIndexMap() { return indexMap; }
}
