/*
 * Reads every stored WeightData row through the application's DaoSession and hands the rows to the
 * view in one of two forms. The first is a single list in ascending Data order. The second groups
 * the rows by year and month for a record list. No rows are filtered out.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.greendao.gen.WeightDataDao;
import com.jalbebex.android.ui.main.bean.ChildEntity;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.main.bean.WeightRecordShowList;

import java.util.ArrayList;
import java.util.List;

public class WeightDetailPresenter extends BasePersenter<WeightDetailContract.View> implements WeightDetailContract.Presenter {




    @Override
    public void getWeightHistory() {

        List<WeightData> list = AppApplication.getInstance().getDaoSession().getWeightDataDao().queryBuilder().orderAsc(WeightDataDao.Properties.Data).list();
        //数据返回在View层去执行
        mView.returnWeightList(list);

    }


    /**
     * Groups rows, sorted newest first, into WeightRecordShowList entries, one for each run of
     * consecutive rows with the same year and month. Each entry is labelled year-month with the
     * month unpadded. An empty table gives null rather than an empty list. Example: rows in months
     * 5, 5 and 4 give two groups, the first with two entries and the second with one.
     */
    @Override
    public void getRecordInfos() {
        List<WeightData> list = AppApplication.getInstance().getDaoSession().getWeightDataDao().queryBuilder().orderDesc(WeightDataDao.Properties.Data).build().list();
        if(list.isEmpty()){
            mView.returnRecordInfos(null);

        }else {
            List<WeightRecordShowList> showLists=new ArrayList<>();
            WeightRecordShowList recordInfo=null;
            int i;
            int thisYear=0;
            int thisMonth=0;
            List<ChildEntity> childEntities=new ArrayList<>();

            //解决数组只有一个的情况
            if (list.size()==1){
                // A single row becomes one group; here the ChildEntity is built with the
                // no-argument constructor and isOpen is set to false explicitly.
                int year=list.get(0).getYear();
                int month =list.get(0).getMonth();
                recordInfo=new WeightRecordShowList();
                recordInfo.setDateMonth(year+"-"+month);
                ChildEntity  childEntity=new ChildEntity();
                childEntity.setWeightData(list.get(0));
                childEntity.isOpen=false;
                childEntities.add(childEntity);
                recordInfo.setRecordInfos(childEntities);
                showLists.add(recordInfo) ;
            }else {



                for (i=0;i<list.size();i++){
                    //第一个月份的日期，复制一份，为了遍历month月份的数据
                    if(i==0){
                        // The first row opens the first group and sets thisYear and thisMonth,
                        // which every later row is compared against.
                        childEntities.clear();
                        thisYear=list.get(i).getYear();
                        thisMonth=list.get(i).getMonth();
                        recordInfo=new WeightRecordShowList();
                        recordInfo.setDateMonth(thisYear+"-"+thisMonth);
                        childEntities.add(new ChildEntity(list.get(i)));
                    }else if(i==(list.size()-1)){
                        //判断最后一个日期，是不是同一个月
                        if((list.get(i).getYear()== thisYear) &&(list.get(i).getMonth()==thisMonth)){
                            childEntities.add(new ChildEntity(list.get(i)));
                            // The last group keeps childEntities itself, since the list is not
                            // cleared again after the loop ends.
                            recordInfo.setRecordInfos(childEntities);
                            showLists.add(recordInfo) ;
                        }else {
                            // When the last row starts a new month, the running group is stored
                            // from a copy and the last row goes alone into a second group, so this
                            // branch adds two entries.
                            List<ChildEntity> tempList = new ArrayList<>();
                            tempList.addAll(childEntities);

                            WeightRecordShowList tempinfo = new WeightRecordShowList();
                            tempinfo.setDateMonth(thisYear + "-" + thisMonth);
                            tempinfo.setRecordInfos(tempList);
                            showLists.add(tempinfo);
                            childEntities.clear();

                            thisYear = list.get(i).getYear();
                            thisMonth = list.get(i).getMonth();
                            recordInfo = new WeightRecordShowList();
                            recordInfo.setDateMonth(thisYear + "-" + thisMonth);
                            childEntities.add(new ChildEntity(list.get(i)));
                            recordInfo.setRecordInfos(childEntities);
                            showLists.add(recordInfo) ;
                        }
                    }else {
                        //如果月份和上一个数据月份相同
                        if(list.get(i).getYear() == thisYear && list.get(i).getMonth() == thisMonth){
                            childEntities.add(new ChildEntity(list.get(i)));
                        }else {
                            // A copy is stored because childEntities is cleared and reused for the
                            // next month; storing the list itself would leave earlier groups
                            // pointing at the reused list.
                            List<ChildEntity> templist=new ArrayList<>();
                            templist.addAll(childEntities);
                            recordInfo.setRecordInfos(templist);
                            showLists.add(recordInfo);
                            childEntities.clear();
                            thisYear=list.get(i).getYear();
                            thisMonth=list.get(i).getMonth();
                            recordInfo=new WeightRecordShowList();
                            recordInfo.setDateMonth(thisYear+"-"+thisMonth);
                            childEntities.add(new ChildEntity(list.get(i)));
                        }
                    }
                }
            }
            mView.returnRecordInfos(showLists);
        }

    }
}
