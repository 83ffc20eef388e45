package cn.cylelia.app.utils;

public class CouponCountUtil {
	//买二件打折券
	public static double CalculateOne(int words,double price){
	    double reslut=0;
	    if(words<=1){
	    	 reslut= 0;
		}else{
			// Half price for each full pair. With 5 items at 10, 2 pairs give 10 / 2 * 2 = 10.
			reslut=words%2==0?price/2*(words/2):price/2*((words-1)/2);
		}
	    
		return MathUtil.getTwoDouble(reslut);
	}
	
	//买二件减一件价格券
	public static double CalculateTwo(int words,double price){
		double result=0;
		if(words<=1){
			result= 0;
		}else{
			// With 3 items at 10, the discount is 5 * 2 = 10.
			result=price/2*(words-1);
		}
		
		return MathUtil.getTwoDouble(result);
	}
	
	//捡衣服买二送一券
	public static double CalculateThree(int words,double price){
		double result=0;
		if(words<=1){
			result= 0;
		}else{
			// A flat half price once there are at least two items.
			result=price/2;
		}
		
		return MathUtil.getTwoDouble(result);
	}
	//满几件免几件
	public static double CalculateFour(int words,double price,int wayscount,int wayswordcount){
		double result=0;
		// Below the required count there is no discount.
		if(words<wayscount){
			result= 0;
		}else{
			result=price*wayswordcount;
		}
		return MathUtil.getTwoDouble(result);
	}
	//满几件打几折
	public static double CalculateFive(int words,double price,int wayscount,double wayswordcount){
		
		double result = 0.0;
	    
		if(words>=wayscount&&0!=wayswordcount){
			// The rate is in tenths: 8 means 20% off. With 3 items at 10, the discount is 10 * 3 *
			// 0.2 = 6.
			result=price*words*(1-0.1*wayswordcount);
		}else{
			result=0.0;
		}
		
		return MathUtil.getTwoDouble(result);
	}
}
