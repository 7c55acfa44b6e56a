/*
 * Formats money amounts as strings with fixed or trimmed decimals and thousands separators, and
 * computes interest income from string rates and terms for several repayment schemes. dot22 and
 * dot2Repair round half-up with BigDecimal and hand the result to dotMoney2 or dot2, and dotMoney2
 * groups the integer part of dot2's output. setTextFormatNum shows dotDouble's two-decimal text in
 * a TextView with the decimals shrunk. The installment methods use the equal-payment formula with
 * the annual percentage divided by 1200 as the monthly rate, and two of them round through
 * twoDecimals. The only shared state is the process default locale, which dot22 swaps for the
 * length of its call.
 */
package com.garnevel.garnevel.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class MoneyUtils {
    //最多保留四位小数，格式 #0.####
    public static String dot(double money) {
        // Formats with the default locale's symbols and DecimalFormat's HALF_EVEN rounding;
        // trailing zeros are dropped and at least one integer digit stays, so 3.50 gives "3.5",
        // 0.123456 gives "0.1235" and 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("#0.####");
        String str = df.format(money);
        return str;
    }



    /**
     * Parses with Locale.US, so "." is the decimal point. parse reads only
     * a leading number, so "12abc" yields "12", and text with no leading number yields "". The
     * fraction is rounded away: "1234567.8" gives "1,234,568".
     */
    public static String num2thousand(String n) {
        if (StringUtils.isEmpty(n))
            return "";
        // 先将字符串解析成数字
        NumberFormat num = NumberFormat.getInstance(Locale.US);
        String m = "";
        try {
            Number result = num.parse(n);
            // 对得到的数字进行处理。按照#，###的格式进行处理。
            DecimalFormat df = new DecimalFormat("#,###");
            // df is built without symbols, so the grouping character comes from the default locale
            // rather than Locale.US.
            m = df.format(result);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return m;
    }

    public static String dot2(double money) {
        DecimalFormat df = new DecimalFormat("#.0000");
        String str = df.format(money);
        // str always has four decimals, with no integer digit below 1. One trailing zero picks
        // "#.000", so 1.234 gives "1.234" and 0.123 gives ".123". Two or more trailing zeros enter
        // the else branch, where the inner check always holds because every listed ending ends in
        // "0", so the pattern ends as "0.00": 1.25 gives "1.25" and 3 gives "3.00". No trailing
        // zero keeps "#.0000", so 1.2345 gives "1.2345".
        if (str.endsWith("0") && !str.endsWith("00"))
            df = new DecimalFormat("#.000");
        else if (str.endsWith("0") || str.endsWith("00") || str.endsWith("000") || str.endsWith("0000")) {
            df = new DecimalFormat("#.00");
            if (str.endsWith("0"))
                df = new DecimalFormat("0.00");
        }
        return df.format(money);
    }

    public static String dotDouble(Double d) {
        // Formats with CHINA symbols without changing the process-wide default locale.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.CHINA));
        String s = df.format(d);
        // The "#.00" pattern needs no integer digit, so 0.5 formats as ".50" and gets a leading
        // zero here, giving "0.50"; two decimals are always present.
        if (s.startsWith("."))
            return "0" + s;
        return s;
    }

    /**
     * Non-numeric text makes Double.valueOf throw NumberFormatException; null or empty text shows
     * "0.00".
     */
    public static void setTextFormatNum(TextView tv, String money) {
        if (!TextUtils.isEmpty(money)) {
            String format = dotDouble(Double.valueOf(money));
            SpannableString ss = new SpannableString(format);
            // The span covers the last two characters, which are the two decimals dotDouble always
            // produces: "12.50" draws "50" at 77% of the normal size.
            ss.setSpan(new RelativeSizeSpan(0.77f), format.length() - 2, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        } else {
            String format = dotDouble(Double.valueOf("0.00"));
            SpannableString ss = new SpannableString(format);
            ss.setSpan(new RelativeSizeSpan(0.77f), format.length() - 2, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        }
    }

    /**
     * 取两位小数
     *
     * @param moneyDouble
     * @return
     */
    public static String twoDecimals(Double moneyDouble) {
        // Uses CHINA-locale grouping and at most two decimals, dropping trailing zeros.
        // 1234.5 gives "1,234.5", then the commas are stripped to "1234.5". Only an exact "0" is
        // padded to "0.00". A null argument throws on toString.
        NumberFormat nf2 = NumberFormat.getNumberInstance(Locale.CHINA);
        nf2.setMaximumFractionDigits(2);
        String moneyStr = nf2.format(Double.parseDouble(moneyDouble.toString()));
        // Values that round to zero also land here: 0.001 formats as "0" under HALF_EVEN rounding
        // and is returned as "0.00".
        if ("0".equals(moneyStr)) {
            return "0.00";
        }
        return moneyStr.replace(",", "");
    }

    /**
     * 大额数字4舍5入并取两位小数
     */
    public static String dot22(double money) {
        Locale previous = Locale.getDefault();
        // dot2, reached through dotMoney2, formats with the default locale's symbols, so the
        // default is switched to CHINA for the call and put back in finally even when formatting
        // throws.
        Locale.setDefault(Locale.CHINA);
        try {
            // BigDecimal.valueOf uses the shortest decimal form of the double, so 2.675 rounds
            // to 2.68.
            BigDecimal b = BigDecimal.valueOf(money);
            // 1234567.891 rounds to 1234567.89, which dotMoney2 turns into "1,234,567.89".
            double m = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String str = dotMoney2(m);
            return str;
        } finally {
            Locale.setDefault(previous);
        }
    }

    public static String dot2Repair(double money) {
        BigDecimal b = BigDecimal.valueOf(money);
        // Rounding half-up first leaves at most two decimals for dot2: 1.005 becomes 1.01 and is
        // printed as "1.01".
        double m = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String str=dot2(m);
        return str;
    }

    /**
     * 整数添加千分位,
     *
     * @param money 如7000
     * @return 如  7,000
     */
    public static String dotMoney(String money) {
        // Grouping works on raw characters from the right, so any sign, decimal point or space in
        // money is grouped as an ordinary character.
        String str = "";
        StringBuilder a = new StringBuilder(money);
        String b = a.reverse().toString();//倒序
        for (int i = 0; i < b.length(); i++) {
            // When the next chunk would run past the end, the remaining zero to two characters
            // close the string. For "123456" the chunks give "654,321," and an empty rest, so the
            // trailing comma is stripped below and the reversed result is "123,456".
            if (3 * (i + 1) > b.length()) {
                str += b.substring(3 * i, b.length());
                break;
            }
            str += b.substring(3 * i, 3 * (i + 1)) + ",";
        }
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        StringBuilder c=new StringBuilder(str);
        String d=c.reverse().toString();//再倒序回来
        return d;
    }

    /**
     * 小数添加千分位,
     *
     * @param doubles 如7000.5
     * @return 如  7,000.50
     */
    public static String dotMoney2(Double doubles) {
        String money1=dot2(doubles);
        // These are the zero forms checked against dot2's output; dot2(0.0) itself returns "0.00".
        if(money1.equals("0")||money1.equals("0.0")||money1.equals("0.00")||money1.equals(".00")){
            return "0.00";
        }
        // dot2 uses the default locale's decimal symbol, so this split finds "." under a locale
        // such as the CHINA one set by dot22. 7000.5 comes from dot2 as "7000.50", splits into
        // "7000" and ".50", and ends as "7,000.50"; an output like ".123" leaves an empty integer
        // part.
        int a=money1.indexOf(".");
        String money=money1.substring(0,a);
        String money2=money1.substring(a,money1.length());

        String str = "";
        StringBuilder a1 = new StringBuilder(money);
        String b = a1.reverse().toString();//倒序
        for (int i = 0; i < b.length(); i++) {
            if (3 * (i + 1) > b.length()) {
                str += b.substring(3 * i, b.length());
                break;
            }
            str += b.substring(3 * i, 3 * (i + 1)) + ",";
        }
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        StringBuilder c=new StringBuilder(str);
        String d=c.reverse().toString();//再倒序回来
        return d+money2;
    }

    /**
     * 截取整数，去掉小数位
     *
     * @param strMoney
     * @return
     */
    public static String getIntMoney(String strMoney) {
        // Cuts at the first ".", so "12.75" gives "12" with no rounding; a non-integer string
        // without "." makes indexOf return -1 and substring throw.
        if (StringUtils.isInteger(strMoney)) {//是否为整数
            return strMoney;
        } else {
            int a = strMoney.indexOf(".");
            return strMoney.substring(0, a);
        }
    }

    /**
     * 投资金额一次性付本息收益 （retMoney）=所投金额(double) * 年利率（percentage） /100/365*借款天数（loan_life）
     * 一次性付本息还款到期收益计算
     *
     * @param repayType 1-按天付息，到期还本   2-按月付息，到期还本   3-按月付息，按月还本
     */
    public static double getIncome(String strPercentage, String strLoanLife, String repayType, double investMoney) {
        // percentage is parsed before repayType is checked, so a bad rate throws even for an
        // unknown type, while an unknown type returns 0 without parsing strLoanLife.
        double percentage = Double.valueOf(strPercentage);
        double roi = 0;
        double retMoney = 0.00;//投资预计收益
        double loanLife;//借款期限

        // roi is the interest per period for the given type: 10000 at 12 for type 1 gives
        // 10000*12/100/365 ≈ 3.288 a day, so 30 days yield ≈ 98.63; type 2 gives 100 a month, so
        // 12 months yield 1200. Type 3 applies the rate per period without dividing it.
        if (repayType.equals("1")) {
            roi = investMoney * percentage / 100 / 365;
            loanLife = Double.valueOf(strLoanLife);
        } else if (repayType.equals("2")) {//按月付息，到期还本
            roi = investMoney * percentage / 100 / 12;
            loanLife = Double.valueOf(strLoanLife);
        } else if (repayType.equals("3")) {//按月付息，按月还本
            roi = investMoney * percentage / 100;
            loanLife = Double.valueOf(strLoanLife);
        } else {
            return 0.00;
        }
        retMoney = roi * loanLife;
        return retMoney;
    }

    /**
     * 投资金额分期付款的收益
     * 常见房贷每月还款的算法
     * ① 等额本息还款法：贷款人每月按相等的金额偿还贷款本息，其中每月贷款利息按月初剩余贷款本金计算并逐月结清。把按揭贷款的本金总额与利息总额相加，然后平均分摊到还款期限的每个月中。作为贷款人，每个月还给银行固定金额，但每月还款额中的本金比重逐月递增、利息比重逐月递减。
     * 公式：每月偿还本息=〔贷款本金×月利率×（1＋月利率）＾还款月数〕÷〔（1＋月利率） ＾还款月数-1〕
     * 采用这种方法，每月的具体利息就为：利息=（本金－累计已还本金）×月利率。
     * ②等额本金还款法：贷款人每月偿还本金额固定，利息越来越少，贷款人起初还款压力较大，但是随时间的推移每月还款数也越来越少。
     * 公式：
     * 每月偿还本金=贷款本金÷贷款月数;
     * 每月偿还利息=（贷款本金－累计已还本金）×月利率;
     * 每月还款额= 每月偿还本金 +每月偿还利息。
     */
    public static double getIncomeScattered(String strPercentage, String strLoanLife, double investMoney) {
        double percentage = Double.valueOf(strPercentage);
        // An annual percentage of 12 gives a monthly rate of 0.01.
        double monthRate = percentage / 1200;//月利率
        //等额本息还款法的收益
        double simpleRetMoney;

        // Months times the equal installment, minus principal, is the total interest: 10000 at 12
        // for 12 months gives an installment of about 888.49 and a result of about 661.85. A zero
        // rate makes numerator and denominator zero, giving NaN.
        simpleRetMoney = Double.valueOf(strLoanLife) * investMoney * monthRate * Math.pow(1 + monthRate, Double.valueOf(strLoanLife)) / (Math.pow(1 + monthRate, Double.valueOf(strLoanLife)) - 1) - investMoney;
        return simpleRetMoney;
    }

    /**
     * 返回分期每月本息和
     *
     * @param strPercentage
     * @param strLoanLife
     * @param investMoney
     * @return
     */
    public static double getIncomeScatteredMouth(String strPercentage, String strLoanLife, double investMoney) {
        double percentage = Double.valueOf(strPercentage);
        double monthRate = percentage / 1200;//月利率
        //等额本息还款法的月收益
        double simpleRetMoney = 0;
        double xx = 0;
        // strLoanLife must be an integer string or Integer.valueOf throws. d is the fixed
        // installment, the same on each pass, and x is month n's interest, since (d -
        // P·r)(1+r)^(n-1) is that month's principal: month 1 gives P·r = 100 for 10000 at 12.
        for (int n = 1; n <= Integer.valueOf(strLoanLife); n++) {
            double d = Math.pow(1 + monthRate, Integer.valueOf(strLoanLife)) * (investMoney * monthRate) / (Math.pow(1 + monthRate, Integer.valueOf(strLoanLife))-1);
            double x = (investMoney * monthRate - d) * Math.pow(1 + monthRate, n - 1) + d;
            // Each month's interest is rounded to two decimals before summing, so the total can
            // differ slightly from getIncomeScattered; twoDecimals strips grouping commas, which
            // lets Double.valueOf parse its output.
            xx = Double.valueOf(twoDecimals(x));
            simpleRetMoney = simpleRetMoney + xx;
        }

        return simpleRetMoney;
    }

    /**
     * 返回分期每月本息和(提前还款)
     *
     * @param strPercentage
     * @param strLoanLife
     * @param investMoney
     * @return
     */
    public static double getIncomeScatteredMouthPre(String strPercentage, String strLoanLife, double investMoney) {
        double percentage = Double.valueOf(strPercentage);
        double monthRate = percentage / 1200;//月利率
        //等额本息还款法的月收益
        double simpleRetMoney = 0;
        simpleRetMoney = investMoney * monthRate * Math.pow(1 + monthRate, Integer.valueOf(strLoanLife)) / (Math.pow(1 + monthRate, Integer.valueOf(strLoanLife)) - 1);
        // The installment is rounded before multiplying, so 888.488 becomes 888.49 and 12 months
        // give 10661.88 - 10000 = 661.88, not the 661.85 of getIncomeScattered.
        simpleRetMoney = Double.valueOf(twoDecimals(simpleRetMoney));
        return simpleRetMoney * Integer.valueOf(strLoanLife) - investMoney;
    }


    public static double onceAddMoney(double availMoney) {
        double addMoney = 0.00;
        // Returns the step for an available amount: 500 gives 100, 5000 gives 1000. Amounts in the
        // gaps between 999.9999 and 1000 or 9999.9999 and 10000, negatives and NaN match no branch
        // and give 0.
        if (0 <= availMoney && availMoney < 100) {
            return addMoney = 1;
        } else if (100 <= availMoney && availMoney < 999.9999) {
            return addMoney = 100;
        } else if (1000 <= availMoney && availMoney < 9999.9999) {
            return addMoney = 1000;
        } else if (10000 <= availMoney) {
            return addMoney = 10000;
        }
        return addMoney;
    }
}
