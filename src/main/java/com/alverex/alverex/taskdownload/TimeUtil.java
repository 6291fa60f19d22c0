/*
 * Turns a number of seconds into text in the form HH:mm:ss, with each part padded to at least two
 * digits.
 */
package com.alverex.alverex.taskdownload;

public class TimeUtil {
    /**
     * 转换秒为HH:mm:ss
     * @param seconds 秒
     * @return HH:mm:ss格式的字符串
     */
    public static String seconds2HH_mm_ss(long seconds) {
        // H, m and s stay 0 unless a branch sets them, so any part that divides evenly shows as
        // 00.
        long H = 0L;
        long m = 0L;
        long s = 0L;
        long temp = 0L;
        //1.不到一小时
        if (seconds < 60 * 60) {
            //获取分钟
            m = seconds / 60;
            //获取秒
            if ((temp = seconds % 60) != 0)
                s = temp;
        }else{
            //2.超过一小时
            H = seconds / 3600;
            // Example: 3725 gives H=1 and a remainder of 125, so m=2 and s=5, which is "01:02:05";
            // 3605 leaves a remainder of 5, under 60, so s=5, which is "01:00:05".
            if ((temp = seconds % 3600) != 0) {
                //获取分钟
                if (temp >= 60) {
                    m = temp / 60;
                    //获取秒
                    if ((temp % 60) != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        }
        String sh = "";
        String sm = "";
        String ss = "";
        // Only a leading 0 is added, so hours of 100 or more print in full, for example 360000
        // seconds gives "100:00:00".
        if (H < 10) {
            sh = "0" + H;
        } else {
            sh = "" + H;
        }
        if (m < 10) {
            sm = "0" + m;
        } else {
            sm = "" + m;
        }
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = "" + s;
        }
        return sh+":"+sm+":" + ss;
    }

}
