/*
 * Supplies the fixed data behind a risk-assessment questionnaire: option texts, titles and step
 * images for five questions, plus risk-type names and images and score tables for answers and age.
 * Every method builds a new list or map on each call from string and drawable resources. The
 * question lists, titles and images share one order (income state, income proportion, investment
 * experience, goal, feeling), so the same position in each refers to the same question. Score maps
 * are keyed by an answer's zero-based option index as a string and give its score as a string.
 */
package com.garnevel.garnevel.util;

import android.content.Context;

import com.garnevel.garnevel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskDataUtil {
    /**
     * 风险评估初始数据
     */
    public static List<List<String>> riskAssessmentData(Context mContext) {
        // Each inner list holds one question's option texts; the option counts here (five, five,
        // five, four, five) match the key ranges of the score maps below for the questions that
        // have one.
        List<List<String>> riskData = new ArrayList<>();
        riskData.add(incomeState(mContext));
        riskData.add(incomeProportion(mContext));
        riskData.add(investExperience(mContext));
        riskData.add(primaryGoal(mContext));
        riskData.add(usualFeeling(mContext));
        return riskData;
    }

    // 风险评估展示图片
    public static List getBitmapList() {
        // Raw list of Integer drawable ids, one per question step, in the same order as
        // getTitleList.
        List bitmapList = new ArrayList();
        bitmapList.add(R.drawable.process1);
        bitmapList.add(R.drawable.process2);
        bitmapList.add(R.drawable.process3);
        bitmapList.add(R.drawable.process4);
        bitmapList.add(R.drawable.process5);
        return bitmapList;
    }

    // 风险评估展示图片标题
    public static List<String> getTitleList(Context mContext) {
        List<String> titleList = new ArrayList<>();
        titleList.add(mContext.getString(R.string.income_status));
        titleList.add(mContext.getString(R.string.income_proportion));
        titleList.add(mContext.getString(R.string.invest_experience));
        titleList.add(mContext.getString(R.string.primary_goal));
        titleList.add(mContext.getString(R.string.usual_feeling));
        return titleList;
    }

    /**
     * 当前家庭收入的稳定状况
     */
    public static List<String> incomeState(Context mContext) {
        List<String> incomeState = new ArrayList<>();
        incomeState.add(mContext.getString(R.string.income_first));
        incomeState.add(mContext.getString(R.string.income_second));
        incomeState.add(mContext.getString(R.string.income_third));
        incomeState.add(mContext.getString(R.string.income_forth));
        incomeState.add(mContext.getString(R.string.income_fifth));
        return incomeState;
    }

    /**
     * 家庭总金融资产中可以用于投资资产的比例
     */
    public static List<String> incomeProportion(Context mContext) {
        List<String> incomeProportion = new ArrayList<>();
        incomeProportion.add(mContext.getString(R.string.proportion_first));
        incomeProportion.add(mContext.getString(R.string.proportion_second));
        incomeProportion.add(mContext.getString(R.string.proportion_third));
        incomeProportion.add(mContext.getString(R.string.proportion_forth));
        incomeProportion.add(mContext.getString(R.string.proportion_fifth));
        return incomeProportion;
    }

    /**
     * 您的投资经验可以描述为
     */
    public static List<String> investExperience(Context mContext) {
        List<String> investExperience = new ArrayList<>();
        investExperience.add(mContext.getString(R.string.invest_first));
        investExperience.add(mContext.getString(R.string.invest_second));
        investExperience.add(mContext.getString(R.string.invest_third));
        investExperience.add(mContext.getString(R.string.invest_forth));
        investExperience.add(mContext.getString(R.string.invest_fifth));
        return investExperience;
    }

    /**
     * 您的首要理财目标是什么
     */
    public static List<String> primaryGoal(Context mContext) {
        // Only four options here, matching the four keys of getGoalScore.
        List<String> primaryGoal = new ArrayList<>();
        primaryGoal.add(mContext.getString(R.string.goal_first));
        primaryGoal.add(mContext.getString(R.string.goal_second));
        primaryGoal.add(mContext.getString(R.string.goal_third));
        primaryGoal.add(mContext.getString(R.string.goal_forth));
        return primaryGoal;
    }

    /**
     * 一般而言，如果有机会获取高回报，您会首先优先考虑
     */
    public static List<String> usualFeeling(Context mContext) {
        List<String> usualFeeling = new ArrayList<>();
        usualFeeling.add(mContext.getString(R.string.feeling_first));
        usualFeeling.add(mContext.getString(R.string.feeling_second));
        usualFeeling.add(mContext.getString(R.string.feeling_third));
        usualFeeling.add(mContext.getString(R.string.feeling_forth));
        usualFeeling.add(mContext.getString(R.string.feeling_fifth));
        return usualFeeling;
    }

    //获取风险类型
    public static Map<String,String> getRiskType(Context context){
        // Keys "1" to "6" are risk-type codes; getImageRisk uses the same keys, so one code looks
        // up both a name and an image, and any other key gets null from get.
        Map<String,String> riskType = new HashMap<>();
        riskType.put("1",context.getString(R.string.risk_type1));
        riskType.put("2",context.getString(R.string.risk_type2));
        riskType.put("3",context.getString(R.string.risk_type3));
        riskType.put("4",context.getString(R.string.risk_type4));
        riskType.put("5",context.getString(R.string.risk_type5));
        riskType.put("6",context.getString(R.string.risk_type6));
        return riskType;
    }
    //获取风险图片
    public static Map<String,Integer> getImageRisk(){
        Map<String,Integer> imageType = new HashMap<>();
        imageType.put("1",R.drawable.risk_type1);
        imageType.put("2",R.drawable.risk_type2);
        imageType.put("3",R.drawable.risk_type3);
        imageType.put("4",R.drawable.risk_type4);
        imageType.put("5",R.drawable.risk_type5);
        imageType.put("6",R.drawable.risk_type6);
        return imageType;
    }


    //当前家庭收入的稳定状况分值
    public static Map<String,String> getIncomeScore(){
        // Score falls from 5 for the first option to 1 for the last; for example the third option,
        // key "2", scores "3".
        Map<String,String> incomeState = new HashMap<>();
        incomeState.put("0","5");
        incomeState.put("1","4");
        incomeState.put("2","3");
        incomeState.put("3","2");
        incomeState.put("4","1");
        return incomeState;
    }
    //获取投资经验分值
    public static Map<String,String> getInvestScore(){
        // Scores rise in steps of two, from 1 for the first option to 9 for the fifth.
        Map<String, String> investScore = new HashMap<>();
        investScore.put("0","1");
        investScore.put("1","3");
        investScore.put("2","5");
        investScore.put("3","7");
        investScore.put("4","9");
        return investScore;
    }
    //获取首要理财目标分值
    public static Map<String,String> getGoalScore(){
        // Uneven steps: keys "0" to "3" give 1, 3, 7 and 9.
        Map<String,String> goalScore = new HashMap<>();
        goalScore.put("0","1");
        goalScore.put("1","3");
        goalScore.put("2","7");
        goalScore.put("3","9");
        return goalScore;
    }
    //一般而言获取高回报，您会首先优先考虑
    public static Map<String,String> getFeelingScore(){
        // The reverse of getInvestScore: the first option scores 9 and each later one scores two
        // less, down to 1.
        Map<String,String> feelingScore = new HashMap<>();
        feelingScore.put("0","9");
        feelingScore.put("1","7");
        feelingScore.put("2","5");
        feelingScore.put("3","3");
        feelingScore.put("4","1");
        return feelingScore;
    }


    //根据身份证号中的出生年份计算年龄，返回对应的年龄分值
    public static int idCardToAge() {
        // The stored ID number needs at least ten characters with digits at positions 6 to 9; a
        // shorter value makes substring throw StringIndexOutOfBoundsException, and non-digits make
        // parseInt throw NumberFormatException.
        String idCard = SPUtils.getString("idCard", "");
        // 身份证号第7至10位为出生年份
        String age = idCard.substring(6,10);
        // Age is the current calendar year minus the birth year, ignoring month and day, so it can
        // be one more than the exact age.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy");
        String year = sdr.format(new Date());
        Integer num = Integer.parseInt(year) - Integer.parseInt(age);
        // The score peaks in the middle bands rather than rising with age: up to 30 gives 3, 31 to
        // 40 gives 7, 41 to 50 gives 9, 51 to 60 gives 5 and over 60 gives 1; for example a
        // difference of 45 fails the first two tests and returns 9.
        if (num <= 30) {
            return 3;
        } else if (num <= 40) {
            return 7;
        } else if (num <= 50) {
            return 9;
        } else if (num <= 60) {
            return 5;
        } else {
            return 1;
        }
    }
}
