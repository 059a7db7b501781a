/*
 * Offers a city choice in a spinner. The first row is a gray, disabled prompt, and the other rows
 * are the city names from Constants' available-cities list, in list order. The list is built once
 * during construction, so cities added later do not appear. Selections go to the CallbackCityIiko
 * passed to the two-argument constructor; views built with the other constructors have no callback
 * and report nothing.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.ArrayList;
import java.util.Objects;

public class CustomSpinnerView extends FrameLayout {
    @BindView(R.id.spinnerCity)
    Spinner mSpinnerCity;

    /**
     * Null unless the context-and-callback constructor was used; it is checked on every selection.
     */
    private CallbackCityIiko callbackCityIiko;

    public CustomSpinnerView(@NonNull Context context, CallbackCityIiko callbackCityIiko) {
        super(context);
        this.callbackCityIiko = callbackCityIiko;
        initialize();
    }
    public CustomSpinnerView(@NonNull Context context) {
        super(context);
        initialize();
    }


    public CustomSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CustomSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public CustomSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.custom_spinner_layout, this, true);
        // Inflating with a root and attach set to true returns the root itself, so view and this
        // are the same object here.
        ButterKnife.bind(view, this);

        // Index 0 holds the prompt, so spinner position i matches entry i - 1 of the
        // available-cities list.
        ArrayList<String> cities = new ArrayList<>();
        cities.add(getContext().getString(R.string.choose_city));
        for (int i = 0; i < Constants.Companion.getInstance().getCitiesAvailable().size(); i++) {
            // requireNonNull throws during construction if any entry in the available-cities list
            // is null.
            cities.add(Objects.requireNonNull(Constants.Companion.getInstance().getCitiesAvailable().get(i)).getCityName());

        }
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, cities) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }

            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // Rows are recycled through convertView, so each branch sets its color explicitly.
                // Without the BLACK branch, a reused prompt row could leave a city shown in gray.
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }
        };
        // Dropdown rows use the same system layout that was passed to the adapter's constructor.
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCity.setAdapter(cityAdapter);
        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(callbackCityIiko != null) {
                   callbackCityIiko.cityCallback(position, cities.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    /**
     * Receives the selected spinner position, where 0 is the prompt, and the matching row text.
     */
    public interface CallbackCityIiko {
         void cityCallback(int indexActiveCity, String cityString);
    }

}
