/*
 * Membership record; vip_expiration is a long while the start and end dates are held as Strings.
 */
package cn.cylelia.app.module.my.bean;

public class MemberInfo {
   public String vip_number;
   public int vip_level;
   public long vip_expiration;
   public float money;
   public String vip_expiration_start;
   public String vip_expiration_end;
   public String dai_expiration_start;
   public String dai_expiration_end;
   



}
