package app.ecloud.backup;

public class XorCipher {
	
	public static String encrypt(String spassword, String sSource){
		String outStr =null;
		try{
			byte[] pass= "".getBytes();
			byte[] keys=spassword.getBytes();            
			// mix the password into the lock bytes
			for(int i=0,k=0;i<pass.length;i++){
				if(++k==keys.length)k=0;
				pass[i]=(byte) (pass[i]^keys[k]);
			}
			
			byte[] source= sSource.getBytes();
			byte[] lock= pass;
			byte []buf=new byte[source.length];
			for(int i=0,k=0; i <source.length; i++)  {
				if(++k==lock.length)k=0;
				buf[i]=(byte) (source[i]^lock[k]);
			}
			outStr = new String(toHex(buf));
		}catch(Exception e){}
		
		return outStr;
	}
	public static String decrypt(String spassword, String sSource){
		String outStr =null;
		try{
			byte[] pass= "".getBytes();
			byte[] keys=spassword.getBytes();            
			// mix the password into the lock bytes
			for(int i=0,k=0;i<pass.length;i++){
				if(++k==keys.length)k=0;
				pass[i]=(byte) (pass[i]^keys[k]);
			}
			
			byte[] source= fromHex(sSource);
			byte[] lock= pass;
			
			byte []buf=new byte[source.length];
			for(int i=0,k=0; i <source.length; i++)  {
				if(++k==lock.length)k=0;
				buf[i]=(byte) (source[i]^lock[k]);
			}
			outStr = new String(buf);
		}catch(Exception e){}
		return outStr;
	}

	
	private static String toHex(byte[] source) {
		StringBuilder sb = new StringBuilder("");
		if (source == null || source.length <= 0) {
			return null;
		}
		for (int i = 0; i < source.length; i++) {
			int value = (source[i])&0xFF;
			String hexString = Integer.toHexString(value);
			if (hexString.length() < 2) {
				sb.append(0);
			}
			sb.append(hexString);
		}
		return sb.toString();
	}
	
	
	private static byte[] fromHex(String hex) {
		if (hex == null || hex.equals("")) {
			return null;
		}
		hex = hex.toUpperCase();
		int len = hex.length() / 2;
		char[] hexChars = hex.toCharArray();
		byte[] res = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			res[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
		}
		return res;
	}
	
	private static byte hexDigitValue(char hex) {
		return (byte) "0123456789ABCDEF".indexOf(hex);
	}
	

}
