/*
 * Two helpers that share no state. One passes a string through ResponseCodec.encode, or returns it
 * unchanged, depending on the encryption type. The other asks HttpClient for the store URL.
 */
package ect.emessager.crypto;

import android.content.Context;

import ect.emessager.serve.http.HttpClient;
import ect.emessager.serve.utils.ResponseCodec;

public class StoreUrlProvider {

	// Only AES128 is transformed; unsupported types yield an empty string.
	public String transformByEncryption(EncryptionType encryptionType, String input) {
		switch (encryptionType) {
		case EADNO: {
			return input;
		}
		case AES128: {
			return ResponseCodec.encode(input);
		}
		case AES256: {
			return "";
		}
		default:
			return "";
		}
	}

    public String getStoreUrl(Context context) {
        String url;
        // The result is whatever HttpClient.serverUrl builds for this fixed action path.
        url = HttpClient.serverUrl(context, "/enterpriseInfo/enterprise/yun_yunstore.action");
        return url;
    }
}
