// Members of src/main/java/app/utils/SettingsUtils.java that nothing in the build calls and that need types the project
// does not have; moved here unchanged and kept out of the build (see README).
package app.utils;

import audio.AudioFocusListener;
import audio.AudioManagerWrapper;
import audio.CallPathProvider;

import protolite.ExtendableMessageBase;
import protolite.ExtensionDescriptor;
import protolite.ExtensionFieldSet;
import protolite.ExtensionSpec;
import protolite.FieldMap;

import common.CollectionOps;
import common.Logger;
import common.SetOps;

import resolve.DescriptorChecks;
import resolve.OverrideResolver;

import naming.FqNames;

import base.Component;

import reporting.ErrorReporter;

import runtime.NullChecks;

import types.TypeChecks;
import types.TypeRef;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.annotation.NonNull;

import log.sender.util.AudioPathUtils;

import common.AppContextHolder;

import descriptors.CallableDescriptor;
import descriptors.ClassDescriptor;
import descriptors.ConstructorDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.FunctionDescriptor;
import descriptors.MemberDescriptor;

import impl.ConstructorDescriptorImpl;
import impl.FunctionDescriptorBase;
import impl.FunctionImpl;
import impl.GetterDescriptor;
import impl.NamedDescriptor;
import impl.ReceiverParameter;
import impl.ValueParameter;
import impl.ValueParameterImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.audio.HearingSettings;
import app.regex.TextOps;

import jvmnames.BuiltinMethodNames;
import jvmnames.JvmAnnotationNames;

import widget.WidgetHost;

import tags.ViewTag;

import jvmtypes.JvmType;
import jvmtypes.JvmTypeFactory;

import annotated.LazyAnnotations;
import builtins.BuiltinChecks;
import builtins.BuiltinNames;
import errors.ErrorTypeMode;
import futures.Listener;
import futures.ResolvableFuture;
import futures.Waiter;
import header.ClassHeader;
import headerreader.HeaderAnnotationVisitor;
import headerreader.HeaderKind;
import headerreader.HeaderVisitor;
import jvmutil.JvmHelpers;
import kotlinclass.ClassFinder;
import kotlinclass.ErrorReporterImpl;
import kotlinclass.KotlinClassRef;
import lazy.LazyContext;
import lazyjava.LazyClassDescriptor;
import metadata.StringArrayDecoder;
import metadata.VersionInfo;
import names.ClassIdentifier;
import names.QualifiedName;
import names.SimpleName;
import overrides.OverrideCollector;
import presets.PresetDefaults;
import ranges.IntStepIterator;
import ranges.IntStepRange;
import reflectmeta.ClassIds;
import reflectmeta.RuntimeModule;
import scopes.CompositeScope;
import scopes.Scope;
import structure.AnnotationOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SettingsUtils implements Component {

	public static RuntimeModule instance;

	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	public static SharedPreferences getAnalyticsPrefs(Context context) {
		return context.getSharedPreferences("SamsungAnalyticsPrefs", 0);
	}

	/**
	 * Returns -1 when the field is missing, unreadable or not an Integer.
	 */
	public static int getSemPlatformInt() {
		Field semPlatformIntField = getDeclaredFieldSafe(Build.VERSION.class, "SEM_PLATFORM_INT");
		if (null != semPlatformIntField
				&& getFieldValue(null, semPlatformIntField) instanceof Integer) {
			return (Integer) getFieldValue(null, semPlatformIntField);
		}
		return -1;
	}

	/**
	 * The short-name check is a cheap filter that runs before the fully-qualified lookup. A
	 * built-in member also counts when any member it overrides counts, checked recursively up the
	 * override chain.
	 */
	public static boolean isBuiltinOverride(@NotNull CallableDescriptor callableMemberDescriptor) {
        NullChecks.checkParameter(callableMemberDescriptor, "callableMemberDescriptor");
        if (!BuiltinMethodNames.shortNames.contains(callableMemberDescriptor.getName())) {
            return false;
        }

        if (CollectionOps.contains(BuiltinMethodNames.fqNames, FqNames.fqNameOf(callableMemberDescriptor))
                && callableMemberDescriptor.getValueParameters().isEmpty()) {
            return true;
        } else if (BuiltinChecks.isBuiltIn(callableMemberDescriptor)) {
            final var overriddenDescriptors = callableMemberDescriptor.getOverriddenDescriptors();
            NullChecks.checkExpression(overriddenDescriptors, "overriddenDescriptors");
            if (!overriddenDescriptors.isEmpty()) {
                Iterator iterator = overriddenDescriptors.iterator();

                CallableDescriptor overridden;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    overridden = (CallableDescriptor) iterator.next();
                    NullChecks.checkExpression(overridden, "it");
                } while (!isBuiltinOverride(overridden));

                return true;
            }
        }

        return false;
    }

	/**
	 * Returns null both on the three caught failures and when the method itself returns null or is
	 * void. Other exceptions from Method.invoke propagate.
	 */
	public static Object invokeMethod(Object object, @NonNull Method method, Object... args) {
		try {
			return method.invoke(object, args);
		} catch (IllegalAccessException e) {
			Log.e("SeslBaseReflector", method.getName() + " IllegalAccessException", e);
		} catch (IllegalArgumentException e2) {
			Log.e("SeslBaseReflector", method.getName() + " IllegalArgumentException", e2);
		} catch (InvocationTargetException e3) {
			Log.e("SeslBaseReflector", method.getName() + " InvocationTargetException", e3);
		}
		return null;
	}

	/**
	 * 3 is AudioManager.MODE_IN_COMMUNICATION.
	 */
	public static boolean isAPCallMode2() {
		int mode = CallPathProvider.audioManagerWrapper.getMode();
		Log.i("AudioModeManager", "isAPCallMode() : current audio mode is " + getCallStateName(mode) + " (" + mode + ")");
		return mode == 3;
	}

	/**
	 * 2 is MODE_IN_CALL and 1 is MODE_RINGTONE.
	 */
	public static boolean isCPCallMode2() {
		int mode = CallPathProvider.audioManagerWrapper.getMode();
		Log.i("AudioModeManager", "isCPCallMode() : current audio mode is " + getCallStateName(mode) + " (" + mode + ")");
		return mode == 2 || mode == 1;
	}

	public static boolean isDefaultThemeActive() {
		String themePkg =
				Settings.System.getString(AppContextHolder.context.getContentResolver(), "current_sec_active_themepackage");
		// A null setting means no theme package is applied.
		if (null == themePkg) {
			Log.i("ThemeUtil", "getActiveThemePackage() : default theme is active");
		} else {
			Log.i("ThemeUtil", "getActiveThemePackage() : active theme package is " + themePkg);
		}
		return null == themePkg;
	}

	/**
	 * The instance value defaults to -1 and the constant defaults to 0. When the instance method
	 * is missing, the values never match and the result is false.
	 */
	public static boolean isDesktopModeEnabled(Configuration configuration) {
		int i3 = -1;
		Method declaredMethodSafe =
				getDeclaredMethodSafe(Configuration.class, "hidden_semDesktopModeEnabled");
		if (null != declaredMethodSafe) {
			Object invokeMethod = invokeMethod(configuration, declaredMethodSafe);
			if (invokeMethod instanceof Integer) {
				i3 = (Integer) invokeMethod;
			}
		}
		Method declaredMethodSafe2 =
				getDeclaredMethodSafe(Configuration.class, "hidden_SEM_DESKTOP_MODE_ENABLED");
		int i4 = 0;
		if (null != declaredMethodSafe2) {
			Object invokeMethod2 = invokeMethod(null, declaredMethodSafe2);
			if (invokeMethod2 instanceof Integer) {
				i4 = (Integer) invokeMethod2;
			}
		}
		return i3 == i4;
	}

	/**
	 * resolveRefs is true, so references are followed. An attribute that does not resolve leaves
	 * data at 0 and gives false.
	 */
	public static boolean hasThemeFlag(Context context) {
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(2130969203, typedValue, true);
		return typedValue.data != 0;
	}

	/**
	 * The getInstance result is used as the receiver only when its runtime class name matches
	 * exactly. Any non-Boolean or null result from isTableMode gives false.
	 */
	public static boolean isTableMode() {
		boolean z2 = false;
		Method publicMethodByClassName =
				getPublicMethodByClassName("com.samsung.android.view.SemWindowManager", "isTableMode");
		if (null == publicMethodByClassName) {
			return false;
		}
		Method publicMethodByClassName2 =
				getPublicMethodByClassName("com.samsung.android.view.SemWindowManager", "getInstance");
		Object obj = null;
		if (null != publicMethodByClassName2) {
			Object invokeMethod = invokeMethod(null, publicMethodByClassName2);
			if (null != invokeMethod
					&& invokeMethod.getClass().getName().equals("com.samsung.android.view.SemWindowManager")) {
				obj = invokeMethod;
			}
		}
		Object invokeMethod2 = invokeMethod(obj, publicMethodByClassName);
		if (invokeMethod2 instanceof Boolean) {
			z2 = (Boolean) invokeMethod2;
		}
		return z2;
	}

	/**
	 * The parameter string must hold at least twelve comma-separated integers. bandType 0 reads
	 * fields 0-5 and any other value reads fields 6-11. Too few fields or a non-numeric field
	 * throws, because nothing here catches it.
	 */
	public static int[] parsePresetValues(int presetId, int bandType) {
		String[] values = getPresetParameter(presetId).split(",");
		int baseIndex = bandType == 0 ? 0 : 6;
		return new int[] {
				Integer.parseInt(values[baseIndex + 0]),
				Integer.parseInt(values[baseIndex + 1]),
				Integer.parseInt(values[baseIndex + 2]),
				Integer.parseInt(values[baseIndex + 3]),
				Integer.parseInt(values[baseIndex + 4]),
				Integer.parseInt(values[baseIndex + 5])
		};
	}
	public static void findViewParents(InputConnection mInputConnection, EditorInfo editorInfo, TextView mTextView) {
		if (mInputConnection != null && editorInfo.hintText == null) {
			ViewParent p = mTextView.getParent();
			while (p instanceof View) {
				p = p.getParent();
			}
		}
	}

	// Bit 4 of the mask enables lowercasing of the remaining name, bit 8 drops the set prefix.
	@Nullable
	public static SimpleName convertToPropertyName(@NotNull SimpleName fqName, @NotNull String getPrefix,
									   @Nullable String setPrefix, int mask) {
		// The lowercasing path is taken only when bit 8 is clear and bit 4 is set. A non-null
		// setPrefix, even with bit 4 set, returns setPrefix plus the remainder unchanged.
		int convertFirstLetterToLowercase = (mask & 4) != 0 ? 1 : 0;
		if ((mask & 8) != 0) {
			setPrefix = null;
		}
        if (fqName.isSpecial) {
            return null;
        }

        final String fqNameStr = fqName.getIdentifier();
		// Returns null when the identifier lacks getPrefix or is exactly getPrefix, so the
		// character read below always exists.
		if (!TextOps.startsWith(fqNameStr, getPrefix) || fqNameStr.length() == getPrefix.length()) {
			return null;
		}
		char third = fqNameStr.charAt(getPrefix.length());

		// '{' is the character after 'z', so an ASCII lower-case letter right after the prefix
		// rejects the name. With prefix "get", "getter" gives null because 't' follows the prefix.
		if ('a' <= third && third < '{') {
			return null;
		} else if (setPrefix != null) {
			return SimpleName.identifier(setPrefix + TextOps.removePrefix(fqNameStr, getPrefix));
		} else if (convertFirstLetterToLowercase == 0) {
			return fqName;
		} else {
			String replaced = TextOps.removePrefix(fqNameStr, getPrefix);

            if (replaced.length() != 0 && JvmHelpers.isUpperCaseAt(replaced, 0)) {
                // A single upper-case letter, or an upper-case letter followed by a non-upper-case
                // one, lowercases only the first letter: with prefix "get", "getName" becomes
                // "name".
                if (replaced.length() == 1 || !JvmHelpers.isUpperCaseAt(replaced, 1)) {
                    char first = replaced.charAt(0);
                    // Only ASCII 'A' to 'Z' are lowercased here; any other upper-case first letter
                    // is kept unchanged.
                    if ('A' <= first && first < '[') {
                        replaced = Character.toLowerCase(first) + replaced.substring(1);
                    }
                } else {
                    // Find the first index that is not an upper-case letter.
                    Iterator iterator = (new IntStepRange(0, replaced.length() - 1, 1)).iterator();
                    Object lastIndex;

                    do {
                        IntStepIterator stepIterator = (IntStepIterator) iterator;
                        if (!stepIterator.hasMore) {
                            lastIndex = null;
                            break;
                        }
                        lastIndex = stepIterator.next();
                    } while (JvmHelpers.isUpperCaseAt(replaced, ((Number) lastIndex).intValue()));

                    Integer start = (Integer) lastIndex;
                    if (null != start) {
                        // start is the first non-upper-case index and is at least 2 here, so start
                        // - 1 is at least 1. With the remainder "URLParser", start is 4, "URL"
                        // becomes "url" and the result is "urlParser".
                        replaced = JvmHelpers.toLowerCaseAscii(replaced.substring(0, start - 1))
                                .concat(replaced.substring(start - 1));
                    } else {
                        // When no non-upper-case index is found, the whole remainder is
                        // lowercased.
                        replaced = JvmHelpers.toLowerCaseAscii(replaced);
                    }
                }
            }

            // Lowercasing can still leave a string that is not a valid identifier; that case
            // returns null instead of a name.
            return SimpleName.isValidIdentifier(replaced) ? SimpleName.identifier(replaced) : null;
        }
	}
	/**
	 * Usage 1 is media, content type 2 is music and gain 1 is full focus. Only a result of 1
	 * returns true, and any exception is logged and returns false.
	 */
	public static boolean requestAudioFocus2() {
		AudioManagerWrapper wrapper = CallPathProvider.audioManagerWrapper;
		boolean granted = false;
		try {
			AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
			AudioFocusRequest request = new AudioFocusRequest.Builder(1).setAudioAttributes(attributes)
					.setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(new AudioFocusListener(wrapper))
					.build();
			int result = wrapper.audioManager.requestAudioFocus(request);
			if (result == 0) {
				Log.e("AudioManagerWrapper", "requestAudioFocus() : request for audio focus is failed");
			} else if (result == 1) {
				Log.i("AudioManagerWrapper", "requestAudioFocus() : request for audio focus is granted");
				granted = true;
			} else {
				Log.e("AudioManagerWrapper",
						"requestAudioFocus() : undefined result for requesting for audio focus, " + result);
			}
		} catch (Exception e) {
			Logger.logException("requestAudioFocus() : can't request audio focus, ", e, "AudioManagerWrapper");
		}
		return granted;
	}

	@NotNull
	public static final LazyAnnotations createDescriptorWrapper(@NotNull LazyContext owner, @NotNull AnnotationOwner annotationsOwner) {
		NullChecks.checkParameter(owner, "<this>");
		NullChecks.checkParameter(annotationsOwner, "annotationsOwner");
		return new LazyAnnotations(owner, annotationsOwner, false);
	}

    /**
     * The null-check codes 12-17 must stay aligned with the switch cases in throwIllegalArgument.
     * The result set keeps the order in which the OverrideCollector adds members.
     */
    public static LinkedHashSet resolveOverrides(SimpleName name, Collection membersFromSupertypes, Collection membersFromCurrent, ClassDescriptor classDescriptor, ErrorReporter errorReporter, OverrideResolver overridingUtil, boolean isStatic) {
        if (name == null) {
            throwIllegalArgument(12);
        }
        if (membersFromSupertypes == null) {
            throwIllegalArgument(13);
        }
        if (classDescriptor == null) {
            throwIllegalArgument(15);
        }
        if (errorReporter == null) {
            throwIllegalArgument(16);
        }
        if (overridingUtil == null) {
            throwIllegalArgument(17);
        }

        LinkedHashSet result = new LinkedHashSet();
        overridingUtil.generateOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, new OverrideCollector(errorReporter, result, isStatic));
        return result;
    }

    /**
     * Uses codes 0-5 and resolves with isStatic false.
     */
    public static LinkedHashSet collectNonStaticOverrides(SimpleName name, AbstractCollection membersFromSupertypes, Collection membersFromCurrent, ClassDescriptor classDescriptor, ErrorReporter errorReporter, OverrideResolver overridingUtil) {
        if (name == null) {
            throwIllegalArgument(0);
        }
        if (classDescriptor == null) {
            throwIllegalArgument(3);
        }
        if (errorReporter == null) {
            throwIllegalArgument(4);
        }
        if (overridingUtil == null) {
            throwIllegalArgument(5);
        }

        return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false);
    }

    /**
     * Uses codes 6-11 and resolves with isStatic true.
     */
    public static LinkedHashSet collectStaticOverrides(SimpleName name, Collection membersFromSupertypes, AbstractCollection membersFromCurrent, LazyClassDescriptor classDescriptor, ErrorReporterImpl errorReporter, OverrideResolver overridingUtil) {
        if (name == null) {
            throwIllegalArgument(6);
        }
        if (membersFromSupertypes == null) {
            throwIllegalArgument(7);
        }
        if (classDescriptor == null) {
            throwIllegalArgument(9);
        }
        if (errorReporter == null) {
            throwIllegalArgument(10);
        }
        if (overridingUtil == null) {
            throwIllegalArgument(11);
        }

        return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true);
    }

    @Nullable
	public static final Object selectEnumEntry(@NotNull Set entries, @Nullable Enum preferredDefault,
											   @Nullable Enum fallbackDefault, @Nullable Enum targetDefault, final boolean isDefault) {
		if (isDefault) {
			Enum selected = entries.contains(preferredDefault) ? preferredDefault :
					(entries.contains(fallbackDefault) ? fallbackDefault : null);
			// With isDefault set, the choice is preferredDefault if it is in entries, else
			// fallbackDefault if it is in entries, else null. The result is null when
			// preferredDefault was chosen and fallbackDefault equals targetDefault; otherwise a
			// non-null targetDefault wins over that choice.
			return selected == preferredDefault && fallbackDefault == targetDefault ? null : targetDefault != null ? targetDefault : selected;
		} else {
			// Otherwise entries minus targetDefault, or all entries when targetDefault is null, go
			// to singleOrNull.
			return CollectionOps.singleOrNull(targetDefault != null ?
					CollectionOps.toSet(SetOps.minus(entries, targetDefault))
					: entries);
		}
	}

	public static void setButtonShapeEnabled(TextView textView, boolean enabled) {
		Class[] typeArray = new Class[] {boolean.class};
		// The one-argument and two-argument variants are looked up separately by parameter types.
		// When the lookup fails, nothing happens.
		Method method = getDeclaredMethodSafe(TextView.class, "hidden_semSetButtonShapeEnabled", typeArray);
		if (method != null) invokeMethod(textView, method, enabled);
	}

	public static void setButtonShapeWithParam(TextView textView, boolean enabled, int extraParam) {
		Class[] typeArray = new Class[] {boolean.class, int.class};
		Method method = getDeclaredMethodSafe(TextView.class, "hidden_semSetButtonShapeEnabled", typeArray);
		if (method != null) invokeMethod(textView, method, enabled, extraParam);
	}

	public static final void setTagObject(@NotNull View view, @Nullable ViewTag viewTag) {
		NullChecks.checkParameter(view, "<this>");
		view.setTag(2131297035, viewTag);
	}

	/**
	 * On failure the error is logged and the field keeps its old value.
	 */
	public static void setFieldValue(WidgetHost instance, Field field, Integer value) {
		try {
			field.set(instance, value);
		} catch (IllegalAccessException e) {
			Log.e("SeslBaseReflector", field.getName() + " IllegalAccessException", e);
		} catch (IllegalArgumentException e2) {
			Log.e("SeslBaseReflector", field.getName() + " IllegalArgumentException", e2);
		}
	}

    /**
     * This method always throws. Codes 0-5 belong to resolveOverridesForNonStaticMembers, 6-11 to
     * resolveOverridesForStaticMembers, 12-17 to resolveOverrides and 19-20 to
     * getAnnotationParameterByName. Within the first three groups, position 0-5 selects name,
     * membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter or overridingUtil.
     * For example, code 9 reports 'classDescriptor' of resolveOverridesForStaticMembers.
     */
    public static void throwIllegalArgument(int i) {
        // Code 18 is the only return-value message. It gets two format arguments and throws
        // IllegalStateException; every other code gets three and throws IllegalArgumentException.
        String text = i != 18 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[i != 18 ? 3 : 2];
        switch (i) {
            case 14:
            case 8:
            case 2:
                args[0] = "membersFromCurrent";
                break;
            case 15:
            case 9:
            case 3:
                args[0] = "classDescriptor";
                break;
            case 7:
            case 13:
            case 1:
                args[0] = "membersFromSupertypes";
                break;
            case 16:
            case 4:
            case 10:
                args[0] = "errorReporter";
                break;
            case 12:
            case 6:
            case 0:
            // Unlisted codes, 19 included, report the parameter as "name".
            default:
                args[0] = "name";
                break;
            case 17:
            case 5:
            case 11:
                args[0] = "overridingUtil";
                break;
            case 18:
                args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
                break;
            case 20:
                args[0] = "annotationClass";
        }

        if (i != 18) {
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
        } else {
            args[1] = "resolveOverrides";
        }

        switch (i) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                args[2] = "resolveOverrides";
                break;
            case 18:
                break;
            case 19:
            case 20:
                args[2] = "getAnnotationParameterByName";
                break;
            // Codes outside every listed group, 0-5 included, are attributed to
            // resolveOverridesForNonStaticMembers.
            default:
                args[2] = "resolveOverridesForNonStaticMembers";
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                args[2] = "resolveOverridesForStaticMembers";
        }

        text = String.format(text, args);
        throw i != 18 ? new IllegalArgumentException(text) : new IllegalStateException(text);
    }

	/**
	 * Returns an operand unchanged when the other is empty, so no composite is built around an
	 * empty scope. When both are empty, second is returned.
	 */
	public static final Scope mergeCompositeScopes(Scope first, Scope second) {
		NullChecks.checkParameter(first, "first");
		NullChecks.checkParameter(second, "second");
		return first.isEmpty() ? second :
				(second.isEmpty() ? first : new CompositeScope(new Scope[]{first, second}));
	}

	/**
	 * Bit 1 of the flags appends the return type and bit 2 prefixes the name. With flags 3, as
	 * getJvmFieldKey passes, the result is name(params)return.
	 */
	public static String buildMethodSignature(FunctionDescriptor descriptor, int includeReturnType) {
		boolean withReturnType = (includeReturnType & 1) != 0;
		boolean includeParameterNames = (includeReturnType & 2) != 0;
		NullChecks.checkParameter(descriptor, "<this>");
		StringBuilder sb = new StringBuilder();
		if (includeParameterNames) {
			String name = descriptor instanceof ConstructorDescriptor ? "<init>" : ((NamedDescriptor) descriptor).getName().asString();
			NullChecks.checkExpression(name, "name.asString()");
			sb.append(name);
		}
		sb.append("(");
		// The extension receiver is written first inside the parentheses, ahead of the value
		// parameters.
		ReceiverParameter extensionReceiverParameter = descriptor.getExtensionReceiverParameter();
		ErrorTypeMode errorTypeMode = ErrorTypeMode.DEFAULT;
		if (extensionReceiverParameter != null) {
			TypeRef type = extensionReceiverParameter.getType();
			NullChecks.checkExpression(type, "it.type");
			sb.append((JvmType) AppContextHolder.mapType(type, JvmTypeFactory.INSTANCE, errorTypeMode));
		}
		for (ValueParameter valueParameterDescriptor : (List<ValueParameter>) descriptor.getValueParameters()) {
			TypeRef type2 = ((ValueParameterImpl) valueParameterDescriptor).getType();
			NullChecks.checkExpression(type2, "parameter.type");
			sb.append((JvmType) AppContextHolder.mapType(type2, JvmTypeFactory.INSTANCE, errorTypeMode));
		}
		sb.append(")");
		if (withReturnType) {
			// Constructors always end in "V" and are named "<init>".
			if (descriptor instanceof ConstructorDescriptor) {
				sb.append("V");
			} else {
				TypeRef returnType = descriptor.getReturnType();
				NullChecks.checkNotNull(returnType);
				if (BuiltinChecks.isTypeWithName(returnType, BuiltinNames.unitTypeName)) {
					TypeRef returnType2 = descriptor.getReturnType();
					NullChecks.checkNotNull(returnType2);
					// A Unit return type is written as "V" unless it is nullable or belongs to a
					// getter; in those cases the mapped type is written.
					if (TypeChecks.isNullable(returnType2) || descriptor instanceof GetterDescriptor) {
						TypeRef returnType3 = descriptor.getReturnType();
						NullChecks.checkNotNull(returnType3);
						sb.append((JvmType) AppContextHolder.mapType(returnType3, JvmTypeFactory.INSTANCE, errorTypeMode));

					} else {
						sb.append("V");
					}
				} else {
					TypeRef returnType4 = descriptor.getReturnType();
					NullChecks.checkNotNull(returnType4);
					sb.append((JvmType) AppContextHolder.mapType(returnType4, JvmTypeFactory.INSTANCE, errorTypeMode));
				}
			}
		}
		String sb2 = sb.toString();
		NullChecks.checkExpression(sb2, "StringBuilder().apply(builderAction).toString()");
		return sb2;
	}

	/**
	 * Returns null for local members, members not directly inside a class, classes with special
	 * names, and members whose original is not a FunctionImpl.
	 */
	@Nullable
	public static final String getJvmFieldKey(@NotNull MemberDescriptor descriptor) {
		NullChecks.checkParameter(descriptor, "<this>");
		if (DescriptorChecks.isLocal(descriptor)) {
			return null;
		} else {
			DeclarationDescriptor container = descriptor.getContainingDeclaration();
			final ClassDescriptor classDescriptor = container instanceof ClassDescriptor ? (ClassDescriptor) container : null;
            if (null == classDescriptor) {
                return null;
            } else if (classDescriptor.getName().isSpecial) {
                return null;
            } else {
                MemberDescriptor original = descriptor.getOriginal();
                final FunctionImpl javaField = original instanceof FunctionImpl ? (FunctionImpl) original : null;
                if (null == javaField) {
                    return null;
                } else {
                    final String signature = buildMethodSignature(javaField, 3);
                    return AppContextHolder.signature(classDescriptor, signature);
                }
            }
		}
	}

	// Snaps the angle to 2.5 degree steps, turns it by 90 degrees and scales the full circle to 1440.
	public static float calculateRotationAngle(float inX) {
		// (int) truncates toward zero, and Java's % keeps the sign, so negative inputs can give
		// negative results. For inX = 100: 100 / 2.5 = 40, 40 * 2.5 = 100, 100 + 90 = 190, and 190
		// * 4 = 760. For inX = -100 the result is -40.
		return ((((int) (inX / 2.5f)) * 2.5f) - 270.0f + 360.0f) % 360.0f * 1440.0f / 360.0f;
	}

	@Nullable
	public static KotlinClassRef readClassMetadata(@NotNull Class klass) {
		NullChecks.checkParameter(klass, "klass");
		HeaderVisitor v = new HeaderVisitor();
		v.metadataVersionArray = null;
		v.extraString = null;
		v.flags = 0;
		v.data = null;
		v.strings = null;
		v.incompatibleData = null;
		v.headerKind = null;
		v.packedStrings = null;
		Annotation[] declaredAnnotations = klass.getDeclaredAnnotations();
		NullChecks.checkExpression(declaredAnnotations, "klass.declaredAnnotations");

		for (Annotation annotation : declaredAnnotations) {
			NullChecks.checkExpression(annotation, "annotation");
			Class annotationClass = JvmHelpers.getJavaClass(JvmHelpers.getAnnotationClass(annotation));

			ClassIdentifier classId = ClassIds.classIdOf(annotationClass);
			QualifiedName className = classId.asSingleFqName();
			HeaderAnnotationVisitor visitor = null;

			// The primary and secondary metadata annotations are always visited. Any other
			// annotation is looked up as a kind only while no kind is set, so the first matching
			// annotation fixes the kind.
			if (className.equals(JvmAnnotationNames.primaryMetadata)) {
				visitor = new HeaderAnnotationVisitor(v, 0);
			} else if (className.equals(JvmAnnotationNames.secondaryMetadata)) {
				visitor = new HeaderAnnotationVisitor(v, 1);
			} else if (!HeaderVisitor.skipKindLookup && v.headerKind == null) {
				HeaderKind fileKind = (HeaderKind) HeaderVisitor.kindsByClassId.get(classId);
				if (fileKind != null) {
					v.headerKind = fileKind;
					visitor = new HeaderAnnotationVisitor(v, 2);
				}
			}

			if (visitor != null) AudioPathUtils.processAnnotation(visitor, annotation, annotationClass);
		}

		VersionInfo metadataVersion = VersionInfo.CURRENT;
		ClassHeader header = null;
		// A header is built only when both a kind and a metadata version were found; otherwise the
		// result is null.
		if (v.headerKind != null && v.metadataVersionArray != null) {
			metadataVersion = new VersionInfo(v.metadataVersionArray, (v.flags & 8) != 0);
			// For an incompatible version, the data moves to incompatibleData, so a header is
			// still returned but carries no usable data.
			if (!metadataVersion.isCompatibleWith(VersionInfo.CURRENT)) {
				v.incompatibleData = v.data;
				v.data = null;
			} else if (v.headerKind == HeaderKind.CLASS || v.headerKind == HeaderKind.FILE_FACADE || v.headerKind == HeaderKind.MULTIFILE_CLASS_PART) {
				// For these kinds, a compatible version without data returns null rather than an
				// empty header.
				if (v.data == null) {
					return null;
				}
			}

            if (null != v.packedStrings) {
                StringArrayDecoder.decode(v.packedStrings);
            }

            header = new ClassHeader(v.headerKind, metadataVersion, v.data, v.incompatibleData, v.strings, v.extraString, v.flags);
		}

		return header == null ? null : new KotlinClassRef(klass, header);
	}

	/**
	 * The second comparison lowercases the upper-case forms, which catches characters that only
	 * match after that round trip.
	 */
	public static final boolean equalsCharIgnoreCase(char char1, char char2, boolean ignoreCase) {
		return char1 == char2 || ignoreCase && (Character.toUpperCase(char1) == Character.toUpperCase(char2) || Character.toLowerCase(Character.toUpperCase(char1)) == Character.toLowerCase(Character.toUpperCase(char2)));
	}

	@Nullable
	public static final KotlinClassRef loadKotlinClass(@NotNull ClassFinder loader, @NotNull ClassIdentifier classId, @NotNull VersionInfo jvmMetadataVersion) {
		NullChecks.checkParameter(loader, "<this>");
		NullChecks.checkParameter(classId, "classId");
		NullChecks.checkParameter(jvmMetadataVersion, "jvmMetadataVersion");
		com.google.android.material.datepicker.h_2 result = loader.findKotlinClass(classId, jvmMetadataVersion);
		return result != null ? (KotlinClassRef) result.i : null;
	}

	/**
	 * Pass null as object for static fields. A null result can mean either a failure or a field
	 * holding null.
	 */
	public static Object getFieldValue(Object object, @NonNull Field field) {
		try {
			return field.get(object);
		} catch (IllegalAccessException e) {
			Log.e("SeslBaseReflector", field.getName() + " IllegalAccessException", e);
		} catch (IllegalArgumentException e2) {
			Log.e("SeslBaseReflector", field.getName() + " IllegalArgumentException", e2);
		}
		return null;
	}
	@Nullable
	public static ValueParameter findMemberByName(@NotNull SimpleName name, @NotNull ClassDescriptor classDescriptor) {
        if (name == null) {
            throwIllegalArgument(19);
        }
        if (classDescriptor == null) {
            throwIllegalArgument(20);
        }
		Collection constructors = classDescriptor.getConstructors();
		// A parameter is matched only when the class has exactly one constructor; the first
		// parameter with an equal name wins.
		if (constructors.size() != 1) {
			return null;
		} else {
            final ConstructorDescriptorImpl javaConstructor = (ConstructorDescriptorImpl) constructors.iterator().next();
			List parameters = ((FunctionDescriptorBase) javaConstructor).getValueParameters();
			Iterator it = parameters.iterator();
			while (it.hasNext()) {
				ValueParameter parameter = (ValueParameter) it.next();
				if (((NamedDescriptor) parameter).getName().equals(name)) {
					return parameter;
				}
			}
			return null;
		}
	}

	/**
	 * Values other than the listed AudioManager modes give "invalid".
	 */
	public static String getCallStateName(int callstate) {
		if (callstate == AudioManager.MODE_NORMAL) {
			return "normal";
		} else if (callstate == AudioManager.MODE_RINGTONE) {
			return "ringtone";
		} else if (callstate == AudioManager.MODE_IN_CALL) {
			return "in call";
		} else if (callstate == AudioManager.MODE_IN_COMMUNICATION) {
			return "in communication";
		} else if (callstate == AudioManager.MODE_CALL_SCREENING) {
			return "call screening";
		} else if (callstate == AudioManager.MODE_CURRENT) {
			return "current";
		} else {
			return "invalid";
		}
	}

	/**
	 * Class.forName initializes the class, so static initializers run here. Only
	 * ClassNotFoundException is caught.
	 */
	public static Class loadClassOrNull(@NonNull String clsTag) {
		Class cls = null;
		try {
			cls = Class.forName(clsTag);
		} catch (ClassNotFoundException e) {
			Log.w("SeslBaseReflector", "Fail to get class = " + clsTag);
		}
		return cls;
	}

	/**
	 * The constructor is not made accessible, so a non-public one may still fail when invoked.
	 */
	public static Constructor getDeclaredConstructorOrNull(String className, Class... cls) {
		try {
			return Class.forName(className).getDeclaredConstructor(cls);
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			Log.e("SeslBaseReflector", "failed to get reflection - " + e);
			return null;
		}
	}

	/**
	 * getDeclaredField sees only fields declared on cls itself, not inherited ones. The field is
	 * made accessible so private fields can be read.
	 */
	public static Field getDeclaredFieldSafe(@NonNull Class cls, @NonNull String fieldName) {
		Field declaredFieldSafe = null;
		try {
			declaredFieldSafe = cls.getDeclaredField(fieldName);
			if (null != declaredFieldSafe) {
				declaredFieldSafe.setAccessible(true);
			}
		} catch (NoSuchFieldException e) {
			Log.w("SeslBaseReflector", "Reflector did not find field = " + fieldName);
		}
		return declaredFieldSafe;
	}

	/**
	 * Like getDeclaredFieldSafe, this finds only methods declared on PCls and returns null with a
	 * warning when the name and parameter types do not match.
	 */
	public static Method getDeclaredMethodSafe(Class PCls, @NonNull String MethodName,
			Class... PCLsArr) {
		Method declaredMethodSafe = null;
		try {
			declaredMethodSafe = PCls.getDeclaredMethod(MethodName, PCLsArr);
			if (null != declaredMethodSafe) {
				declaredMethodSafe.setAccessible(true);
			}
		} catch (NoSuchMethodException e) {
			Log.w("SeslBaseReflector", "Reflector did not find method = " + MethodName);
		}
		return declaredMethodSafe;
	}

	public static Method getDeclaredMethodByClassName(String className, @NonNull String methodName, Class... PClassesArr) {
		Class classNameOrNull = loadClassOrNull(className);
		Method declaredMethodSafe = null;
		if (classNameOrNull != null) {
			try {
				declaredMethodSafe = classNameOrNull.getDeclaredMethod(methodName, PClassesArr);
				if (null != declaredMethodSafe) {
					declaredMethodSafe.setAccessible(true);
				}
			} catch (NoSuchMethodException e) {
				Log.w("SeslBaseReflector", "Reflector did not find method = " + methodName);
			}
		}
		return declaredMethodSafe;
	}

	@Nullable
	public static final Object getExtension(@NotNull ExtendableMessageBase receiver, @NotNull ExtensionSpec extension) {
		NullChecks.checkParameter(receiver, "<this>");
		NullChecks.checkParameter(extension, "extension");
		return receiver.hasExtension(extension) ? receiver.getExtension(extension) : null;
	}

	/**
	 * An index at or past the current size returns null instead of throwing; a negative index
	 * reaches List.get and throws.
	 */
	public static final Object getRepeatedExtension(@NotNull ExtendableMessageBase receiver,
													@NotNull ExtensionSpec extension, int index) {
		NullChecks.checkParameter(receiver, "<this>");
		NullChecks.checkParameter(extension, "extension");
		receiver.verifyExtension(extension);
		ExtensionFieldSet fieldSet = receiver.extensions;
		// getClass() throws NullPointerException when the message holds no extension set.
		fieldSet.getClass();
		ExtensionDescriptor field = extension.descriptor;
		if (!field.isRepeated) {
			throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
		} else {
			FieldMap d = fieldSet.fields;
			Object value = d.get(field);
			int size = value == null ? 0 : ((List) value).size();
			value = null;
			if (index < size) {
				receiver.verifyExtension(extension);
				if (!field.isRepeated) {
					throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
				}
				Object list = d.get(field);
				if (list != null) {
					Object element = ((List) list).get(index);
					value = extension.fromStoredValue(element);
				} else throw new IndexOutOfBoundsException();
			}
			return value;
		}
	}

	/**
	 * getField finds only public fields, including inherited ones.
	 */
	public static Field getAudioManagerField(@NonNull String field) {
		Field result = null;
		try {
			result = AudioManager.class.getField(field);
		} catch (NoSuchFieldException e) {
			Log.w("SeslBaseReflector", "Reflector did not find field = " + field);
		}
		return result;
	}

	/**
	 * getMethod finds public methods, including inherited ones, so no accessibility change is
	 * needed.
	 */
	public static Method getPublicMethodSafe(Class cls, @NonNull String MethodName,
			Class... PClassesArr) {
		Method publicMethodSafe = null;

		try {
			publicMethodSafe = cls.getMethod(MethodName, PClassesArr);
		} catch (NoSuchMethodException e) {
			Log.w("SeslBaseReflector", "Reflector did not find method = " + MethodName);
		}
		return publicMethodSafe;
	}

	public static Method getPublicMethodByClassName(String className, @NonNull String methodName, Class... PClassesArr) {
		Class classNameOrNull = loadClassOrNull(className);
		Method publicMethodSafe = null;
		if (classNameOrNull != null) {
			try {
				publicMethodSafe = classNameOrNull.getMethod(methodName, PClassesArr);
			} catch (NoSuchMethodException e) {
				Log.w("SeslBaseReflector", "Reflector did not find method = " + methodName);
			}
		}
		return publicMethodSafe;
	}

	// Atomic update hooks supplied by subclasses.
	public abstract void putNext(Waiter waiter, Waiter next);

	public abstract void putThread(Waiter waiter, Thread thread);

	public abstract boolean compareAndSetListener(ResolvableFuture future, Listener listener);

	public abstract boolean compareAndSetValue(ResolvableFuture future, Object expect, Object update);

	public abstract boolean compareAndSetWaiters(ResolvableFuture future, Waiter expect, Waiter update);
}

