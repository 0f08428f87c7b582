package unnamed;

import com.feidee.bigdatalog.dao.BaseEventDao;

import java.util.Collection;

/**
 * 事件数据注册器
 */
public interface EventDaoRegistry {

    /**
     * 注册事件数据表
     *
     * @return 注册集合
     */
    Collection<BaseEventDao> getRegisterEventDao();
}
