/*
 * Computes the money a coupon saves for a given item count and unit price, one method per coupon
 * type, each result rounded through MathUtil.getTwoDouble. Counts below each method's threshold
 * give 0.
 */
package cn.cylelia.app.utils;

public class CouponCountUtil {
	//买二件打折券
	public static double CalculateOne(int count,double price){
	    double reslut=0;
	    if(count<=1){
	    	 reslut= 0;
		}else{
			// Integer division makes both branches equal to price / 2 × (count / 2). For example,
			// 4 or 5 items at 100 both give 100.
			reslut=count%2==0?price/2*(count/2):price/2*((count-1)/2);
		}
	    
		return MathUtil.getTwoDouble(reslut);
	}
	
	//买二件减一件价格券
	public static double CalculateTwo(int count,double price){
		double result=0;
		if(count<=1){
			result= 0;
		}else{
			// Every item after the first saves half a price; 3 items at 100 save 100.
			result=price/2*(count-1);
		}
		
		return MathUtil.getTwoDouble(result);
	}
	
	//捡衣服买二送一券
	public static double CalculateThree(int count,double price){
		double result=0;
		if(count<=1){
			result= 0;
		}else{
			// The saving is a flat half price for any count of 2 or more, regardless of how many
			// more items are bought.
			result=price/2;
		}
		
		return MathUtil.getTwoDouble(result);
	}
	//满几件免几件
	public static double CalculateFour(int count,double price,int enoughNum,int giveNum){
		double result=0;
		if(count<enoughNum){
			result= 0;
		}else{
			// Reaching enoughNum frees giveNum items. With price 30, enoughNum 3 and giveNum 1,
			// any count of 3 or more saves 30.
			result=price*giveNum;
		}
		return MathUtil.getTwoDouble(result);
	}
	//满几件打几折
	public static double CalculateFive(int count,double price,int enoughNum,double discount){
		
		double result = 0.0;
	    
		if(count>=enoughNum&&0!=discount){
			// discount is in tenths. With discount 8, 3 items at 100 save 300 × (1 − 0.8) = 60,
			// and a discount of 0 saves nothing.
			result=price*count*(1-0.1*discount);
		}else{
			result=0.0;
		}
		
		return MathUtil.getTwoDouble(result);
	}
}
