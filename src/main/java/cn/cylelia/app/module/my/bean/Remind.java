/*
 * Reminder counters with a toString that lists every field.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 提醒信息
 */
public class Remind {

    /**
     * The trailing notes are not initializers; each int starts at 0 and alert_rating at false.
     */
    public int private_num;// 2,
    public int reply_msg_num;// 3,
    public int points_num;// 3,
    public boolean alert_rating;// false,
    public String message;

    @Override
    public String toString() {
        // Example: counts 2, 3, 3, false and message "hi" give Remind{private_num=2,
        // reply_msg_num=3, points_num=3, alert_rating=false, message='hi'}; a null message prints
        // as 'null'.
        return "Remind{" +
                "private_num=" + private_num +
                ", reply_msg_num=" + reply_msg_num +
                ", points_num=" + points_num +
                ", alert_rating=" + alert_rating +
                ", message='" + message + '\'' +
                '}';
    }
}
