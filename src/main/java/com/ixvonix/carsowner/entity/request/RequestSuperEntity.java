/*
 * Base class of each request entity here, holding four shared protected strings that subclasses
 * can reach directly. It declares no constructor, so subclass constructors leave all four null
 * until their setters run, whether or not they call super() explicitly.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 父类 请求参数
 * 
 * 
 */
public class RequestSuperEntity {

	protected String sjxtbb; // string 手机系统版本
	protected String yybb; // string 应用版本
	protected String token; // string APP注册推送返回参数
	protected String clienttype; // string 客户端类型: 货主：hz，车辆：cl,小司机：xsj'

	public String getSjxtbb() {
		return sjxtbb;
	}

	public void setSjxtbb(String sjxtbb) {
		this.sjxtbb = sjxtbb;
	}

	public String getYybb() {
		return yybb;
	}

	public void setYybb(String yybb) {
		this.yybb = yybb;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getClienttype() {
		return clienttype;
	}

	public void setClienttype(String clientType) {
		this.clienttype = clientType;
	}

}
