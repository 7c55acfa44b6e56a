/*
 * Orders pinyin-wrapped customer entries by holding amount, largest first, then by customer name.
 */
package com.garnevel.garnevel.model.bean;

import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.pinyin.CNPinyin;

import java.util.Comparator;

public class ManagerComparatorValues implements Comparator<CNPinyin<ManagerInvestUserBean>> {

    // Larger holding amount first; equal amounts fall back to customer name order.
    @Override
    public int compare(CNPinyin<ManagerInvestUserBean> o1, CNPinyin<ManagerInvestUserBean> o2) {
       // Amounts pass through MoneyUtils.getIntMoney then Integer.parseInt, which throws
       // NumberFormatException unless the text is a plain int; e.g. 5000 vs 3000 gives 3000 - 5000
       // = -2000, so the 5000 entry sorts first.
       int difference = Integer.parseInt(MoneyUtils.getIntMoney(o2.data.getHoldingInvestAmount()))
                - Integer.parseInt(MoneyUtils.getIntMoney(o1.data.getHoldingInvestAmount()));
           if(difference==0){

               return o1.data.getCustName().compareTo(o2.data.getCustName());
           }else{
              return difference;
           }

    }
}
