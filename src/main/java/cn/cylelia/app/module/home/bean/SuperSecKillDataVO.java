/*
 * Holds a flash-sale column under panicData: String start, end and system times, a flag, display
 * text pieces and the list of goods. Times are Strings, so any countdown needs parsing first.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class SuperSecKillDataVO {

    public PanicDataBean panicData;

    public static class PanicDataBean {

        public String columnEndtime;
        public String columnStarttime;
        public String isInMiaoShaTime;
        public String sysTime;
        public List<PanicGoodsBean> panicGoods;
        /**
         * The three Font strings are initialised, so they are non-null even when never assigned,
         * unlike the time fields above.
         */
        public String FontStart = "";
        public String FontMiddel = "";
        public String FontEnd = "";

        public static class PanicGoodsBean {

            public String body;
            /**
             * canbe_click915 starts at 1, while kucun and xiangouType start at 0 and the String
             * prices stay null until set.
             */
            public int canbe_click915 = 1;
            public int kucun;
            public String marketprice;
            public String obtain_member915;
            public String prices;
            public String title;
            public String type;
            public String url;
            public int xiangouType;
        }
    }
}
