/*
 * Retrofit converter factory that reads each response as Envelope<T> through the next converter in
 * the chain and returns only its response field; Permission responses are declined and fall
 * through untouched.
 */
package de.selbevia.broccoli.net.util;

import com.google.gson.reflect.TypeToken;

import de.selbevia.broccoli.collections.Envelope;
import de.selbevia.permission.db.entity.Permission;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Unwraps network responses from their {@link Envelope}. Responses of type {@link Permission}
 * are left to the next converter.
 */
public class EnvelopingConverter extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (Converter.Factory.getRawType(type).equals(Permission.class)) {
            return null;
        } else {
            // For a call returning List<Question>, this asks the next converter for
            // Envelope<List<Question>>, and the lambda then returns just the envelope's response.
            Type envelopeType = TypeToken.getParameterized(Envelope.class, type).getType();
            Converter<ResponseBody, Envelope> delegate = retrofit.nextResponseBodyConverter(this, envelopeType, annotations);
            return body -> delegate.convert(body).response;
        }
    }
}
