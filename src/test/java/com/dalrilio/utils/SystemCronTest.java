/*
 * Builds a fresh Spring context around SystemCron for each case and checks the flow list it
 * derives from the flowToStartOrStop property.
 */
package com.dalrilio.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.io.support.ResourcePropertySource;

public class SystemCronTest {

	private List<String> flujos(String valor) throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.getEnvironment().getPropertySources().addLast(new ResourcePropertySource("classpath:security.properties"));
		// Placed first, this source overrides any flowToStartOrStop in security.properties; with
		// null the file's value alone is used.
		if (valor != null)
			context.getEnvironment().getPropertySources().addFirst(
					new MapPropertySource("flujos", Collections.<String, Object>singletonMap("flowToStartOrStop", valor)));
		context.register(PropertySourcesPlaceholderConfigurer.class, SystemCron.class);
		// refresh creates SystemCron with its placeholders resolved; the finally block closes the
		// context even if getBean fails.
		context.refresh();
		try {
			return context.getBean(SystemCron.class).getFlowsWithCrons();
		} finally {
			context.close();
		}
	}

	@Test
	public void listaLosFlujosDeLaPropiedad() throws Exception {
		// A comma-separated value yields its names in order, so altaUsuario,bajaUsuario gives a
		// two-element list.
		assertEquals(Arrays.asList("altaUsuario", "bajaUsuario"), flujos("altaUsuario,bajaUsuario"));
	}

	@Test
	public void propiedadVaciaDaListaVacia() throws Exception {
		// With no override, the value from security.properties is expected to give an empty list.
		assertEquals(Collections.emptyList(), flujos(null));
	}
}
