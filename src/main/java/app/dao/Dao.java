/*
 * Lists the data operations every DAO offers its callers; DBManager hands out implementations of
 * it by entity class name.
 */
package app.dao;

import java.util.List;
import java.util.Map;

public interface Dao {


    int delete(Map bindInfo);

    /**
     * Batch insert or update.
     *
     * @param objects List
     */
    void insertOrUpdateList(List objects);


    List queryByFoodIds(Map param, List foodIds, String sortOrder, Integer cutSize);

    int deleteListByDataId(List objects);

    List queryByLimit(Map param, String sortOrder, Integer cutSize);



    List fuzzyQueryByLimit(Map map, String orderBy, Integer cutSize);




    long update2(Object GBindInfo, Map conditionMap);

    int updateList(List objects, Map conditionMap);
}
