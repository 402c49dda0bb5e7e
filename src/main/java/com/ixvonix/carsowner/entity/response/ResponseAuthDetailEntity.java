/*
 * Mirrors the authentication-detail reply. Its data gives the kind and state of the latest
 * authentication, the failure reason, and two detail objects: one for a person (name, ID number,
 * front and back ID photo addresses) and one for a company (name, licence photo address). Every
 * value is a string reached through a getter; nothing in the class writes them. The type field
 * tells which detail object describes the authentication.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 认证详情：最近一次个人或企业认证
 */
public class ResponseAuthDetailEntity extends ResponseSuperEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Data, AuthenticPer and AuthenticCorp are inner (non-static) classes, so each instance is
	 * tied to an outer entity instance.
	 */
	public class Data {
		private String type;// 认证类型："1" 个人，"2" 企业，其他 未认证
		private String state;// 认证状态："0" 未认证，"1" 认证中，"2" 认证通过，"3" 认证失败
		private String errmsg;// 认证失败原因
		private AuthenticPer authenticPer;// 个人认证信息
		private AuthenticCorp authenticCorp;// 企业认证信息

		public String getType() {
			return type;
		}

		public String getState() {
			return state;
		}

		public String getErrmsg() {
			return errmsg;
		}

		public AuthenticPer getAuthenticPer() {
			return authenticPer;
		}

		public AuthenticCorp getAuthenticCorp() {
			return authenticCorp;
		}
	}

	public class AuthenticPer {
		private String name;// 真实姓名
		private String code;// 身份证号
		private String img1;// 身份证正面图片地址
		private String img2;// 身份证反面图片地址

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public String getImg1() {
			return img1;
		}

		public String getImg2() {
			return img2;
		}
	}

	public class AuthenticCorp {
		private String corpname;// 企业名称
		private String img;// 营业执照图片地址

		public String getCorpname() {
			return corpname;
		}

		public String getImg() {
			return img;
		}
	}

}
