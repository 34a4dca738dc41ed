/*
 * Builds adapters that read and write objects field by field through reflection. a() pairs an
 * object constructor from constructorConstructor with a map from JSON name to bound field, filled
 * by getBoundFields as it scans the declared fields of the class and then of each generic
 * superclass, stopping at Object. For each field, the excluder is asked separately about writing
 * and reading. Names come from the field's annotation or from the naming policy. A name claimed
 * twice within one hierarchy stops the build with an IllegalArgumentException.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.annotations.c;
import com.google.gson.jpush.internal.af;
import com.google.gson.jpush.internal.b;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveAdapterFactory implements am {
   /**
    * Text placed between the requested type and the earlier binding's g value in the
    * duplicate-name error thrown by getBoundFields.
    */
   private static final String FIELD_NAME_CONFLICT_MESSAGE = decode("");
   /**
    * Read both by a() and by the static getFieldAdapter through its factory argument.
    */
   final f constructorConstructor;
   private final j fieldNamingPolicy;
   private final com.google.gson.jpush.internal.s excluder;

   public ReflectiveAdapterFactory(f constructorConstructor, j fieldNamingPolicy, com.google.gson.jpush.internal.s excluder) {
      this.constructorConstructor = constructorConstructor;
      this.fieldNamingPolicy = fieldNamingPolicy;
      this.excluder = excluder;
   }

   // Uses the adapter named by the field's annotation if one resolves, else the default for the field type.
   static al getFieldAdapter(ReflectiveAdapterFactory factory, k gson, Field field, a fieldType) {
      com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
      al adapter;
      if (annotation != null) {
         // A null result here is not an error: control falls through to the gson-wide lookup
         // below.
         adapter = g.a(factory.constructorConstructor, gson, fieldType, annotation);
         if (adapter != null) {
            return adapter;
         }
      }
      adapter = gson.a(fieldType);
      return adapter;
   }

   /**
    * The first name is the primary one, from the annotation's a() or else from the naming policy,
    * and the alternates from b() follow in order. getBoundFields depends on this order because
    * only index 0 keeps the serialize flag. Duplicates are not removed here.
    */
   private List<String> getFieldNames(Field field) {
      j namingPolicy = this.fieldNamingPolicy;
      c serializedName = field.getAnnotation(c.class);
      List<String> names = new LinkedList<>();
      if (serializedName == null) {
         names.add(namingPolicy.a(field));
      } else {
         names.add(serializedName.a());
         String[] alternates = serializedName.b();
         int count = alternates.length;
         int index = 0;

         while(true) {
            if (index >= count) {
               break;
            }

            String alternate = alternates[index];
            names.add(alternate);
            ++index;
         }
      }

      return names;
   }

   /**
    * Returns a map in insertion order, with subclass fields ahead of superclass fields. An
    * interface yields an empty map, and so does any loop that starts at Object.
    */
   private Map<String, t> getBoundFields(k gson, a<?> type, Class<?> raw) {
      Map<String, t> result = new LinkedHashMap<>();
      if (raw.isInterface()) {
         return result;
      } else {
         // Captured before type is reassigned, so the conflict message names the requested type
         // rather than the superclass being scanned.
         Type declaredType = type.b();

         for(; raw != Object.class; raw = type.a()) {
            Field[] fields = raw.getDeclaredFields();
            int fieldCount = fields.length;

            for(int fieldIndex = 0; fieldIndex < fieldCount; ++fieldIndex) {
               Field field = fields[fieldIndex];
               // The two directions are checked separately because a field may be excluded from
               // only one of them. A field rejected for both is skipped and is never made
               // accessible.
               boolean serialize = this.includeField(field, true);
               boolean deserialize = this.includeField(field, false);
               if (serialize || deserialize) {
                  field.setAccessible(true);
                  Type fieldType = b.a(type.b(), raw, field.getGenericType());
                  List<String> fieldNames = this.getFieldNames(field);
                  t previous = null;

                  // One binding is created per name. For names ["id", "uid"], "id" keeps both
                  // flags, while "uid" is bound for reading only.
                  for(int i = 0; i < fieldNames.size(); ++i) {
                     String name = fieldNames.get(i);
                     // alternate names are only used when reading
                     if (i != 0) {
                        serialize = false;
                     }
                     a fieldTypeToken = a.a(fieldType);
                     boolean isPrimitive = af.a(fieldTypeToken.a());
                     // Map.put returns the binding it replaces. Non-null means the name was
                     // already used by an earlier field, or by this same field when an alternate
                     // repeats the primary name.
                     t replaced = result.put(name, new r(this, name, serialize, deserialize, gson, field, fieldTypeToken, isPrimitive));
                     // Only the first clash is kept, for the error message.
                     if (previous == null) {
                        previous = replaced;
                     }
                  }

                  // Throws after all of this field's names are in the map. The partly filled map
                  // is discarded along with the exception.
                  if (previous != null) {
                     throw new IllegalArgumentException(declaredType + FIELD_NAME_CONFLICT_MESSAGE + previous.g);
                  }
               }
            }

            // The next pass scans the superclass. Because subclass fields are already in result, a
            // superclass field with the same name triggers the conflict above.
            type = a.a(b.a(type.b(), raw, raw.getGenericSuperclass()));
         }

         return result;
      }
   }

   /**
    * True only when the excluder rejects neither the field's declared class nor the field itself
    * for the given direction.
    */
   private boolean includeField(Field field, boolean serialize) {
      com.google.gson.jpush.internal.s excluder = this.excluder;
      Class<?> fieldClass = field.getType();
      if (!excluder.a(fieldClass, serialize) && !excluder.a(field, serialize)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns null for classes that Object is not assignable from, such as primitive classes, which
    * leaves them to other factories. Otherwise the field bindings are built eagerly here, so a
    * name conflict surfaces when the adapter is requested.
    */
   @Override
   public final <T> al<T> a(k gson, a<T> type) {
      Class<? super T> raw = type.a();
      return !Object.class.isAssignableFrom(raw) ? null : new s<T>(this.constructorConstructor.a(type), this.getBoundFields(gson, type, raw), (byte) 0);
   }

   /**
    * XORs each char with one of five fixed key chars, chosen by index modulo 5, and interns the
    * result. It runs once, while the class initializes the message constant.
    */
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = '%';
            break;
         case 1:
            key = '!';
            break;
         case 2:
            key = '6';
            break;
         case 3:
            key = '`';
            break;
         default:
            key = '5';
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
