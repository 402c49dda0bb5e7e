/*
 * Wraps a single Data record with nike, headimg, score, the verification flag, balance and the
 * isFarePay, farePayBalance and isfapiao settings. All of them are kept as unparsed strings.
 */
package com.ixvonix.carsowner.entity.response;

public class ResponseAppPeopleMsgEntity extends ResponseSuperEntity {
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		private  String nike ;//用户姓名
		private  String headimg;//用户头像
		private  String score; //诚信值
		private  String isverity;//0表示未认证，1表示认证
		private  String balance;//账号余额
		private String isFarePay;//是否绑定了支付宝 1:绑定了 0:未绑定
		private String farePayBalance;//支付宝账号
		private String isfapiao;//是否开发票   0，不开   1，2都开
		public void setNike(String nike){
			this.nike=nike;
		}
		public String getNike(){
			return this.nike;
		}
		
		public void setHeadimg(String headimg){
			this.headimg=headimg;
		}
		public String getHeadimg(){
			return this.headimg;
		}
		
		public void setScore(String score){
			this.score=score;
		}
		public String getScore(){
			return this.score;
		}
		
		public void setIsverity(String isverity){
			this.isverity=isverity;
		}
		public String getIsverity(){
			return this.isverity;
		}
		
		public void setBalance(String balance){
			this.balance=balance;
		}
		public String getBalance(){
			return this.balance;
		}
		public void setIsFarePay(String isfarepay){
			this.isFarePay=isfarepay;
		}
		public String getIsFarePay(){
			return this.isFarePay;
		}  
		/**
		 * The parameter is named balance, but it writes farePayBalance, not the balance field; the
		 * two values are independent.
		 */
		public void setFarePayBalance(String balance){
			this.farePayBalance=balance;
		}
		public String getFarePayBalance(){
			return this.farePayBalance;
		}
		/**
		 * Both 1 and 2 mean yes, so check !"0".equals(isfapiao). For "2", an equals("1") test
		 * would wrongly report no.
		 */
		public String getIsfapiao() {
			return isfapiao;
		}
		public void setIsfapiao(String isfapiao) {
			this.isfapiao = isfapiao;
		}
	
		
	}

}
